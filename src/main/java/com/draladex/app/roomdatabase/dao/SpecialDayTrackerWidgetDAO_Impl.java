/*
 * Stores and reads special-day widget rows in SQLite through Room. insert binds each entity field
 * into a twelve-column INSERT OR REPLACE. The two queries map every result row back into an entity
 * using the same column-by-column null handling, and deleteByFamilyScope removes the rows for one
 * familyId. Dates and recurrence or event objects pass through one shared RoomTypesConverters
 * instance, while the event type is stored as its constant name by the two private switch helpers.
 * Writes block the calling thread inside a transaction, and reads run as suspending calls.
 */
package com.draladex.app.roomdatabase.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.draladex.app.roomdatabase.RoomTypesConverters;
import com.draladex.app.roomdatabase.entities.SpecialDayTrackerWidgetData;
import com.draladex.backend.event.RecurrencyOccurrence;
import com.dranero.fiz.api.event.EventTypeEnum;
import com.dranero.fiz.api.event.IEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import kotlin.coroutines.Continuation;

public final class SpecialDayTrackerWidgetDAO_Impl implements SpecialDayTrackerWidgetDAO {
  private final RoomDatabase __db;

  /**
   * Holds the INSERT statement text and the bind order; insert hands it the connection and the
   * whole list.
   */
  private final EntityInsertAdapter<SpecialDayTrackerWidgetData> __insertAdapterOfSpecialDayTrackerWidgetData;

  /**
   * One converter instance is shared by the insert binding and both queries, so writing and
   * reading use the same formats.
   */
  private final RoomTypesConverters __roomTypesConverters = new RoomTypesConverters();

  public SpecialDayTrackerWidgetDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfSpecialDayTrackerWidgetData = new EntityInsertAdapter<SpecialDayTrackerWidgetData>() {
      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR REPLACE makes a row that collides on a key replace the existing row instead of
        // failing. nullif(?, 0) turns an id of 0 into NULL and passes other ids through, so id 7
        // is written as 7 and id 0 as NULL.
        return "INSERT OR REPLACE INTO `SpecialDayTrackerWidgetData` (`id`,`familyId`,`name`,`color`,`description`,`type`,`photo`,`emoji`,`eventDate`,`eventOccurrence`,`eventMaster`,`exception`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          final SpecialDayTrackerWidgetData entity) {
        // The id is bound unchanged at position 1, which feeds the nullif in the query.
        statement.bindLong(1, entity.getId());
        if (entity.getFamilyId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getFamilyId());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getName());
        }
        if (entity.getColor() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getColor());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getDescription());
        }
        // Type has no null branch, so a null type makes the switch in __EventTypeEnum_enumToString
        // throw NullPointerException and the insert fails.
        final String _tmp = __EventTypeEnum_enumToString(entity.getType());
        statement.bindText(6, _tmp);
        if (entity.getPhoto() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getPhoto());
        }
        if (entity.getEmoji() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getEmoji());
        }
        // Dates, recurrences and events are converted before binding, and a null from a converter
        // is bound as SQL NULL rather than as an empty value.
        final Long _tmp_1 = __roomTypesConverters.fromDate(entity.getEventDate());
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_1);
        }
        final byte[] _tmp_2 = __roomTypesConverters.fromRecurrencyOccurrence(entity.getEventOccurrence());
        if (_tmp_2 == null) {
          statement.bindNull(10);
        } else {
          statement.bindBlob(10, _tmp_2);
        }
        final byte[] _tmp_3 = __roomTypesConverters.fromEvent(entity.getEventMaster());
        if (_tmp_3 == null) {
          statement.bindNull(11);
        } else {
          statement.bindBlob(11, _tmp_3);
        }
        // The exception column uses the same event converter as eventMaster, so both columns hold
        // the same blob format.
        final byte[] _tmp_4 = __roomTypesConverters.fromEvent(entity.getException());
        if (_tmp_4 == null) {
          statement.bindNull(12);
        } else {
          statement.bindBlob(12, _tmp_4);
        }
      }
    };
  }

  @Override
  public void insert(final List<SpecialDayTrackerWidgetData> specialDayTrackerWidgetData) {
    // Calling getClass() throws NullPointerException for a null list before any connection or
    // transaction is opened.
    specialDayTrackerWidgetData.getClass();
    // Runs on a write connection inside a transaction and blocks the calling thread, so an
    // exception partway through the list rolls back the rows already inserted.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfSpecialDayTrackerWidgetData.insert(_connection, specialDayTrackerWidgetData);
      return null;
    });
  }

  @Override
  public Object getByFamilyScope(final String familyScope,
      final Continuation<? super List<SpecialDayTrackerWidgetData>> $completion) {
    // A null familyScope binds NULL, and familyId=NULL matches no row in SQL, so the result is
    // then an empty list.
    final String _sql = "SELECT * FROM specialdaytrackerwidgetdata WHERE familyId=?";
    // Runs read-only without a transaction as a suspending call, and the list is delivered through
    // $completion.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (familyScope == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, familyScope);
        }
        // Each column index is resolved by name once, before stepping, so the table's column order
        // does not matter; a missing column throws instead of reading the wrong one.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfFamilyId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "familyId");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color");
        final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfPhoto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo");
        final int _columnIndexOfEmoji = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "emoji");
        final int _columnIndexOfEventDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "eventDate");
        final int _columnIndexOfEventOccurrence = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "eventOccurrence");
        final int _columnIndexOfEventMaster = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "eventMaster");
        final int _columnIndexOfException = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "exception");
        // Starts empty and stays empty when no rows match, so the method returns an empty list
        // rather than null.
        final List<SpecialDayTrackerWidgetData> _result = new ArrayList<SpecialDayTrackerWidgetData>();
        while (_stmt.step()) {
          final SpecialDayTrackerWidgetData _item;
          final int _tmpId;
          // The stored long is narrowed to int, so values past the int range wrap; for example,
          // 4294967297 reads back as 1.
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpFamilyId;
          if (_stmt.isNull(_columnIndexOfFamilyId)) {
            _tmpFamilyId = null;
          } else {
            _tmpFamilyId = _stmt.getText(_columnIndexOfFamilyId);
          }
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpColor;
          if (_stmt.isNull(_columnIndexOfColor)) {
            _tmpColor = null;
          } else {
            _tmpColor = _stmt.getText(_columnIndexOfColor);
          }
          final String _tmpDescription;
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription);
          }
          final EventTypeEnum _tmpType;
          final String _tmp;
          // Type is read without a null check, and the stored name must be one of the nine
          // constants or __EventTypeEnum_stringToEnum throws, which aborts the whole query.
          _tmp = _stmt.getText(_columnIndexOfType);
          _tmpType = __EventTypeEnum_stringToEnum(_tmp);
          final String _tmpPhoto;
          if (_stmt.isNull(_columnIndexOfPhoto)) {
            _tmpPhoto = null;
          } else {
            _tmpPhoto = _stmt.getText(_columnIndexOfPhoto);
          }
          final String _tmpEmoji;
          if (_stmt.isNull(_columnIndexOfEmoji)) {
            _tmpEmoji = null;
          } else {
            _tmpEmoji = _stmt.getText(_columnIndexOfEmoji);
          }
          final Date _tmpEventDate;
          final Long _tmp_1;
          if (_stmt.isNull(_columnIndexOfEventDate)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfEventDate);
          }
          // A NULL column reaches the converter as a null Long, so the converter decides what an
          // absent date becomes.
          _tmpEventDate = __roomTypesConverters.toDate(_tmp_1);
          final RecurrencyOccurrence _tmpEventOccurrence;
          final byte[] _tmp_2;
          if (_stmt.isNull(_columnIndexOfEventOccurrence)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getBlob(_columnIndexOfEventOccurrence);
          }
          _tmpEventOccurrence = __roomTypesConverters.toRecurrencyOccurrence(_tmp_2);
          final IEvent _tmpEventMaster;
          final byte[] _tmp_3;
          if (_stmt.isNull(_columnIndexOfEventMaster)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getBlob(_columnIndexOfEventMaster);
          }
          _tmpEventMaster = __roomTypesConverters.toEvent(_tmp_3);
          final IEvent _tmpException;
          final byte[] _tmp_4;
          if (_stmt.isNull(_columnIndexOfException)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _stmt.getBlob(_columnIndexOfException);
          }
          _tmpException = __roomTypesConverters.toEvent(_tmp_4);
          _item = new SpecialDayTrackerWidgetData(_tmpId,_tmpFamilyId,_tmpName,_tmpColor,_tmpDescription,_tmpType,_tmpPhoto,_tmpEmoji,_tmpEventDate,_tmpEventOccurrence,_tmpEventMaster,_tmpException);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally releases the statement even when a column lookup or a converter
        // throws.
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getAll(final Continuation<? super List<SpecialDayTrackerWidgetData>> $completion) {
    // Uses the same row mapping as getByFamilyScope but has no filter, so it returns every stored
    // row.
    final String _sql = "SELECT * FROM specialdaytrackerwidgetdata";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfFamilyId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "familyId");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color");
        final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfPhoto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo");
        final int _columnIndexOfEmoji = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "emoji");
        final int _columnIndexOfEventDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "eventDate");
        final int _columnIndexOfEventOccurrence = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "eventOccurrence");
        final int _columnIndexOfEventMaster = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "eventMaster");
        final int _columnIndexOfException = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "exception");
        final List<SpecialDayTrackerWidgetData> _result = new ArrayList<SpecialDayTrackerWidgetData>();
        while (_stmt.step()) {
          final SpecialDayTrackerWidgetData _item;
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpFamilyId;
          if (_stmt.isNull(_columnIndexOfFamilyId)) {
            _tmpFamilyId = null;
          } else {
            _tmpFamilyId = _stmt.getText(_columnIndexOfFamilyId);
          }
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpColor;
          if (_stmt.isNull(_columnIndexOfColor)) {
            _tmpColor = null;
          } else {
            _tmpColor = _stmt.getText(_columnIndexOfColor);
          }
          final String _tmpDescription;
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription);
          }
          final EventTypeEnum _tmpType;
          final String _tmp;
          _tmp = _stmt.getText(_columnIndexOfType);
          _tmpType = __EventTypeEnum_stringToEnum(_tmp);
          final String _tmpPhoto;
          if (_stmt.isNull(_columnIndexOfPhoto)) {
            _tmpPhoto = null;
          } else {
            _tmpPhoto = _stmt.getText(_columnIndexOfPhoto);
          }
          final String _tmpEmoji;
          if (_stmt.isNull(_columnIndexOfEmoji)) {
            _tmpEmoji = null;
          } else {
            _tmpEmoji = _stmt.getText(_columnIndexOfEmoji);
          }
          final Date _tmpEventDate;
          final Long _tmp_1;
          if (_stmt.isNull(_columnIndexOfEventDate)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfEventDate);
          }
          _tmpEventDate = __roomTypesConverters.toDate(_tmp_1);
          final RecurrencyOccurrence _tmpEventOccurrence;
          final byte[] _tmp_2;
          if (_stmt.isNull(_columnIndexOfEventOccurrence)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getBlob(_columnIndexOfEventOccurrence);
          }
          _tmpEventOccurrence = __roomTypesConverters.toRecurrencyOccurrence(_tmp_2);
          final IEvent _tmpEventMaster;
          final byte[] _tmp_3;
          if (_stmt.isNull(_columnIndexOfEventMaster)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getBlob(_columnIndexOfEventMaster);
          }
          _tmpEventMaster = __roomTypesConverters.toEvent(_tmp_3);
          final IEvent _tmpException;
          final byte[] _tmp_4;
          if (_stmt.isNull(_columnIndexOfException)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _stmt.getBlob(_columnIndexOfException);
          }
          _tmpException = __roomTypesConverters.toEvent(_tmp_4);
          _item = new SpecialDayTrackerWidgetData(_tmpId,_tmpFamilyId,_tmpName,_tmpColor,_tmpDescription,_tmpType,_tmpPhoto,_tmpEmoji,_tmpEventDate,_tmpEventOccurrence,_tmpEventMaster,_tmpException);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public void deleteByFamilyScope(final String familyScope) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Follows the same NULL rule as the query: a null familyScope matches no row and deletes
      // nothing.
      final String _sql = "DELETE FROM specialdaytrackerwidgetdata WHERE familyId=?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (familyScope == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, familyScope);
        }
        // A single step executes the DELETE, and the number of removed rows is not returned.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because the converter object is created in a field of this class rather than supplied
    // by the database.
    return Collections.emptyList();
  }

  /**
   * Stored strings equal the constant names; for example, ANNIVERSARY is written as "ANNIVERSARY".
   * The default branch is reached only by a constant absent from these cases.
   */
  private String __EventTypeEnum_enumToString(@NonNull final EventTypeEnum _value) {
    switch (_value) {
      case UNKNOWN: return "UNKNOWN";
      case BIRTHDAY: return "BIRTHDAY";
      case BIRTHDAY_ACCOUNT: return "BIRTHDAY_ACCOUNT";
      case EXTERNAL: return "EXTERNAL";
      case TASK: return "TASK";
      case SPECIAL_DAYS: return "SPECIAL_DAYS";
      case ANNIVERSARY: return "ANNIVERSARY";
      case BIRTHDAY_CUSTOM: return "BIRTHDAY_CUSTOM";
      case SOMETHING_ELSE: return "SOMETHING_ELSE";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  /**
   * This is the inverse of the mapping above. Matching is exact and case-sensitive, so "birthday"
   * throws IllegalArgumentException.
   */
  private EventTypeEnum __EventTypeEnum_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "UNKNOWN": return EventTypeEnum.UNKNOWN;
      case "BIRTHDAY": return EventTypeEnum.BIRTHDAY;
      case "BIRTHDAY_ACCOUNT": return EventTypeEnum.BIRTHDAY_ACCOUNT;
      case "EXTERNAL": return EventTypeEnum.EXTERNAL;
      case "TASK": return EventTypeEnum.TASK;
      case "SPECIAL_DAYS": return EventTypeEnum.SPECIAL_DAYS;
      case "ANNIVERSARY": return EventTypeEnum.ANNIVERSARY;
      case "BIRTHDAY_CUSTOM": return EventTypeEnum.BIRTHDAY_CUSTOM;
      case "SOMETHING_ELSE": return EventTypeEnum.SOMETHING_ELSE;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
