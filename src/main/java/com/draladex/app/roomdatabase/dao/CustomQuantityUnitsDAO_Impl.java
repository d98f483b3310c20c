/*
 * Stores and reads custom quantity unit rows (family_id, unit_symbol, unit_usage) through a Room
 * database. Writes run blocking inside a write transaction, and one-off reads run blocking as
 * read-only. getByFamilyScopeHasFlow returns a Flow that re-runs its query whenever the
 * customquantityunits table is invalidated. Every read maps rows the same way: it resolves column
 * indices by name once, then turns each row into a CustomQuantityUnits with null-checked text
 * columns. updateUsage bumps a counter in place, so a row must already exist for it to have any
 * effect.
 */
package com.draladex.app.roomdatabase.dao;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.draladex.app.roomdatabase.entities.CustomQuantityUnits;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import kotlinx.coroutines.flow.Flow;

public final class CustomQuantityUnitsDAO_Impl implements CustomQuantityUnitsDAO {
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by insert; it binds family_id, unit_symbol and
   * unit_usage to positions 1 to 3 in that order, matching the column list in its query.
   */
  private final EntityInsertAdapter<CustomQuantityUnits> __insertAdapterOfCustomQuantityUnits;

  public CustomQuantityUnitsDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfCustomQuantityUnits = new EntityInsertAdapter<CustomQuantityUnits>() {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE means a row that clashes with an existing one on a unique or primary key
        // constraint replaces it instead of failing.
        return "INSERT OR REPLACE INTO `CustomQuantityUnits` (`family_id`,`unit_symbol`,`unit_usage`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final CustomQuantityUnits entity) {
        if (entity.getFamilyId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getFamilyId());
        }
        if (entity.getUnitSymbol() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getUnitSymbol());
        }
        // unit_usage is a primitive int, so it is always bound as a number and never as null.
        statement.bindLong(3, entity.getUnitUsage());
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(@NonNull final CustomQuantityUnits customQuantityUnits) {
    // The arguments are the database, read-only false and in-transaction true, so the insert runs
    // blocking on the calling thread inside a write transaction.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfCustomQuantityUnits.insert(_connection, customQuantityUnits);
      return null;
    });
  }

  @Override
  public void insertOrUpdate(@NonNull final CustomQuantityUnits customQuantityUnits) {
    // Runs the interface's default implementation inside a write transaction.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      CustomQuantityUnitsDAO.super.insertOrUpdate(customQuantityUnits);
      return Unit.INSTANCE;
    });
  }

  @Override
  @NonNull
  public Flow<List<CustomQuantityUnits>> getByFamilyScopeHasFlow(
      @Nullable final String familyScope) {
    final String _sql = "SELECT * FROM customquantityunits WHERE family_id=?";
    // The table-name array tells Room which table to watch; any write to customquantityunits makes
    // the Flow run this block again and emit a fresh list.
    return FlowUtil.createFlow(__db, false, new String[] {"customquantityunits"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // SQL treats a comparison with NULL under = as unknown, so a null familyScope binds NULL,
        // matches no rows and gives an empty list.
        if (familyScope == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, familyScope);
        }
        // Column positions are looked up by name once before stepping, and each lookup throws if
        // the result lacks that column.
        final int _columnIndexOfFamilyId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "family_id");
        final int _columnIndexOfUnitSymbol = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unit_symbol");
        final int _columnIndexOfUnitUsage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unit_usage");
        final List<CustomQuantityUnits> _result = new ArrayList<CustomQuantityUnits>();
        while (_stmt.step()) {
          final CustomQuantityUnits _item;
          final String _tmpFamilyId;
          if (_stmt.isNull(_columnIndexOfFamilyId)) {
            _tmpFamilyId = null;
          } else {
            _tmpFamilyId = _stmt.getText(_columnIndexOfFamilyId);
          }
          final String _tmpUnitSymbol;
          if (_stmt.isNull(_columnIndexOfUnitSymbol)) {
            _tmpUnitSymbol = null;
          } else {
            _tmpUnitSymbol = _stmt.getText(_columnIndexOfUnitSymbol);
          }
          final int _tmpUnitUsage;
          // The value is stored as a 64-bit integer but narrowed to int, so a value above
          // Integer.MAX_VALUE would wrap.
          _tmpUnitUsage = (int) (_stmt.getLong(_columnIndexOfUnitUsage));
          _item = new CustomQuantityUnits(_tmpFamilyId,_tmpUnitSymbol,_tmpUnitUsage);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  @NonNull
  public List<CustomQuantityUnits> getByFamilyScopeAndSymbol(@Nullable final String familyScope,
      @Nullable final String unitSymbol) {
    final String _sql = "SELECT * FROM customquantityunits WHERE family_id=? AND unit_symbol=?";
    // Read-only and outside a transaction; the list holds every row matching both family_id and
    // unit_symbol, and is empty when none match or when either argument is null.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (familyScope == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, familyScope);
        }
        _argIndex = 2;
        if (unitSymbol == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, unitSymbol);
        }
        final int _columnIndexOfFamilyId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "family_id");
        final int _columnIndexOfUnitSymbol = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unit_symbol");
        final int _columnIndexOfUnitUsage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unit_usage");
        final List<CustomQuantityUnits> _result = new ArrayList<CustomQuantityUnits>();
        while (_stmt.step()) {
          final CustomQuantityUnits _item;
          final String _tmpFamilyId;
          if (_stmt.isNull(_columnIndexOfFamilyId)) {
            _tmpFamilyId = null;
          } else {
            _tmpFamilyId = _stmt.getText(_columnIndexOfFamilyId);
          }
          final String _tmpUnitSymbol;
          if (_stmt.isNull(_columnIndexOfUnitSymbol)) {
            _tmpUnitSymbol = null;
          } else {
            _tmpUnitSymbol = _stmt.getText(_columnIndexOfUnitSymbol);
          }
          final int _tmpUnitUsage;
          _tmpUnitUsage = (int) (_stmt.getLong(_columnIndexOfUnitUsage));
          _item = new CustomQuantityUnits(_tmpFamilyId,_tmpUnitSymbol,_tmpUnitUsage);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void updateUsage(@Nullable final String familyScope, @Nullable final String unitSymbol) {
    // The increment happens in SQL, so no read is needed first: a row with unit_usage 4 becomes 5.
    // If no row matches, nothing is inserted and the call changes nothing.
    final String _sql = "UPDATE customquantityunits SET unit_usage = unit_usage + 1 WHERE family_id = ? AND unit_symbol = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (familyScope == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, familyScope);
        }
        _argIndex = 2;
        if (unitSymbol == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, unitSymbol);
        }
        // A single step runs the UPDATE; it returns no rows, so the result is ignored.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }
}
