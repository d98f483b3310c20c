/*
 * Persists and reads one timezone list per family scope in Room, storing the list of
 * TimezoneListViewModel.TimezoneView as a single text column. The shared RoomTypesConverters
 * instance turns the list into text when the insert adapter binds it, and back into a list when
 * either reader maps a row. getByFamilyScope runs a blocking read-only query, while
 * getByFamilyScopeHasLiveData wraps the same mapping in LiveData that re-queries when the
 * recentlyusedtimezones table changes. Both readers take only the first matching row and yield
 * null when none exists.
 */
package com.draladex.app.roomdatabase.dao;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.draladex.app.event.TimezoneListViewModel;
import com.draladex.app.roomdatabase.RoomTypesConverters;
import com.draladex.app.roomdatabase.entities.RecentlyUsedTimezones;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RecentlyUsedTimezonesDAO_Impl implements RecentlyUsedTimezonesDAO {
  private final RoomDatabase __db;

  /**
   * One converter instance serves both directions, so the text written by fromTimezonesList has to
   * be text that toTimezonesList can read back.
   */
  private final RoomTypesConverters __roomTypesConverters = new RoomTypesConverters();

  private final EntityInsertAdapter<RecentlyUsedTimezones> __insertAdapterOfRecentlyUsedTimezones;

  public RecentlyUsedTimezonesDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfRecentlyUsedTimezones = new EntityInsertAdapter<RecentlyUsedTimezones>() {
      @Override
      @NonNull
      protected String createQuery() {
        // A row that clashes on a unique or primary key is replaced rather than rejected, which
        // lets insertOrUpdate serve for both first saves and later updates.
        return "INSERT OR REPLACE INTO `RecentlyUsedTimezones` (`family_id`,`timezones_ids`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final RecentlyUsedTimezones entity) {
        if (entity.getFamilyId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getFamilyId());
        }
        // The list is serialised to text before binding; a null result from the converter binds
        // NULL in timezones_ids.
        final String _tmp = __roomTypesConverters.fromTimezonesList(entity.getTimezonesIds());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, _tmp);
        }
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertOrUpdate(@NonNull final RecentlyUsedTimezones recentlyUsedTimezones) {
    // Blocking call inside a write transaction (read-only false, in-transaction true).
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfRecentlyUsedTimezones.insert(_connection, recentlyUsedTimezones);
      return null;
    });
  }

  @Override
  @Nullable
  public RecentlyUsedTimezones getByFamilyScope(@Nullable final String familyScope) {
    final String _sql = "SELECT * FROM recentlyusedtimezones WHERE family_id=?";
    // Read-only and outside a transaction; the caller's thread waits for the result.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (familyScope == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, familyScope);
        }
        final int _columnIndexOfFamilyId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "family_id");
        final int _columnIndexOfTimezonesIds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timezones_ids");
        final RecentlyUsedTimezones _result;
        // Only the first row is read; if family_id matches several rows the rest are ignored, and
        // with no match the method returns null.
        if (_stmt.step()) {
          final String _tmpFamilyId;
          if (_stmt.isNull(_columnIndexOfFamilyId)) {
            _tmpFamilyId = null;
          } else {
            _tmpFamilyId = _stmt.getText(_columnIndexOfFamilyId);
          }
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfTimezonesIds)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfTimezonesIds);
          }
          // Stored text, which may be null, goes to toTimezonesList. What a null column turns into
          // depends on that converter.
          final ArrayList<TimezoneListViewModel.TimezoneView> _tmpTimezonesIds = __roomTypesConverters.toTimezonesList(_tmp);
          _result = new RecentlyUsedTimezones(_tmpFamilyId,_tmpTimezonesIds);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  @NonNull
  public LiveData<RecentlyUsedTimezones> getByFamilyScopeHasLiveData(
      @Nullable final String familyScope) {
    final String _sql = "SELECT * FROM recentlyusedtimezones WHERE family_id=?";
    // The lambda is not run here; Room runs it while the LiveData has active observers and again
    // after writes to recentlyusedtimezones, posting the new result or null.
    return __db.getInvalidationTracker().createLiveData(new String[] {"recentlyusedtimezones"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null familyScope binds NULL, which never equals anything under SQL =, so the LiveData
        // then holds null.
        if (familyScope == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, familyScope);
        }
        final int _columnIndexOfFamilyId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "family_id");
        final int _columnIndexOfTimezonesIds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timezones_ids");
        final RecentlyUsedTimezones _result;
        if (_stmt.step()) {
          final String _tmpFamilyId;
          if (_stmt.isNull(_columnIndexOfFamilyId)) {
            _tmpFamilyId = null;
          } else {
            _tmpFamilyId = _stmt.getText(_columnIndexOfFamilyId);
          }
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfTimezonesIds)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfTimezonesIds);
          }
          final ArrayList<TimezoneListViewModel.TimezoneView> _tmpTimezonesIds = __roomTypesConverters.toTimezonesList(_tmp);
          _result = new RecentlyUsedTimezones(_tmpFamilyId,_tmpTimezonesIds);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }
}
