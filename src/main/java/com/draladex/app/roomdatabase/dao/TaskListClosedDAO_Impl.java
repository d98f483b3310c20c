/*
 * Persists one closed-categories record per metaId and reads it back. insertOrUpdate binds the
 * metaId and the set, which the shared RoomTypesConverters turns into text, and replaces a
 * colliding row. getByMetaId reads at most one row on the calling thread. getByMetaIdHasLiveData
 * runs the same mapping as a LiveData that re-queries when the tasklistsclosedcategories table
 * changes. Both readers return null when no row matches.
 */
package com.draladex.app.roomdatabase.dao;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.draladex.app.roomdatabase.RoomTypesConverters;
import com.draladex.app.roomdatabase.entities.TaskListsClosedCategories;
import com.dranero.fiz.api.common.MetaId;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public final class TaskListClosedDAO_Impl implements TaskListClosedDAO {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<TaskListsClosedCategories> __insertAdapterOfTaskListsClosedCategories;

  /**
   * The insert binding and both readers share this instance, so the set is written and parsed by
   * the same converter pair.
   */
  private final RoomTypesConverters __roomTypesConverters = new RoomTypesConverters();

  public TaskListClosedDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfTaskListsClosedCategories = new EntityInsertAdapter<TaskListsClosedCategories>() {
      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR REPLACE lets a second write that collides on a key overwrite the first row
        // instead of failing.
        return "INSERT OR REPLACE INTO `TaskListsClosedCategories` (`metaId`,`closed_categs`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          final TaskListsClosedCategories entity) {
        if (entity.getMetaId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getMetaId());
        }
        // The set is stored as the text produced by fromMetaIdSet, and a null from the converter
        // is bound as SQL NULL.
        final String _tmp = __roomTypesConverters.fromMetaIdSet(entity.getClosedCategs());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, _tmp);
        }
      }
    };
  }

  @Override
  public void insertOrUpdate(final TaskListsClosedCategories data) {
    // Blocks the calling thread and writes inside a transaction.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfTaskListsClosedCategories.insert(_connection, data);
      return null;
    });
  }

  @Override
  public TaskListsClosedCategories getByMetaId(final String metaId) {
    final String _sql = "SELECT * FROM tasklistsclosedcategories WHERE metaId=?";
    // Read-only, without a transaction, and blocking; a null metaId binds NULL, which matches no
    // row, so the result is then null.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (metaId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, metaId);
        }
        final int _columnIndexOfMetaId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "metaId");
        final int _columnIndexOfClosedCategs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "closed_categs");
        final TaskListsClosedCategories _result;
        // Only the first row is read, and when there is no row the method returns null rather than
        // an empty object.
        if (_stmt.step()) {
          final String _tmpMetaId;
          if (_stmt.isNull(_columnIndexOfMetaId)) {
            _tmpMetaId = null;
          } else {
            _tmpMetaId = _stmt.getText(_columnIndexOfMetaId);
          }
          final HashSet<MetaId> _tmpClosedCategs;
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfClosedCategs)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfClosedCategs);
          }
          // toMetaIdSet is the counterpart of the converter used when binding, so the set
          // round-trips through one text column.
          _tmpClosedCategs = __roomTypesConverters.toMetaIdSet(_tmp);
          _result = new TaskListsClosedCategories(_tmpMetaId,_tmpClosedCategs);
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
  public LiveData<TaskListsClosedCategories> getByMetaIdHasLiveData(final String metaId) {
    final String _sql = "SELECT * FROM tasklistsclosedcategories WHERE metaId=?";
    // The lambda re-runs each time the invalidation tracker reports a change to
    // tasklistsclosedcategories, outside a transaction, and each new result is posted to
    // observers, including null once the row is gone.
    return __db.getInvalidationTracker().createLiveData(new String[] {"tasklistsclosedcategories"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (metaId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, metaId);
        }
        final int _columnIndexOfMetaId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "metaId");
        final int _columnIndexOfClosedCategs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "closed_categs");
        final TaskListsClosedCategories _result;
        if (_stmt.step()) {
          final String _tmpMetaId;
          if (_stmt.isNull(_columnIndexOfMetaId)) {
            _tmpMetaId = null;
          } else {
            _tmpMetaId = _stmt.getText(_columnIndexOfMetaId);
          }
          final HashSet<MetaId> _tmpClosedCategs;
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfClosedCategs)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfClosedCategs);
          }
          _tmpClosedCategs = __roomTypesConverters.toMetaIdSet(_tmp);
          _result = new TaskListsClosedCategories(_tmpMetaId,_tmpClosedCategs);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because the converter is a field created in this class rather than one supplied by the
    // database.
    return Collections.emptyList();
  }
}
