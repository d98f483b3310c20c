/*
 * Room database with four tables: closed task list categories, recently used time zones, special
 * day tracker widget data and custom quantity units. createOpenDelegate supplies the schema at
 * version 7. It creates and drops the tables, checks on open that each existing table has the
 * expected columns, and hooks the invalidation tracker onto each opened connection. The same four
 * table names are listed in the create, drop, validation, tracking and clearing code, so a new
 * table needs all of them. Each DAO accessor builds its implementation lazily, at most once per
 * database instance, under a lock on the database.
 */
package com.draladex.app.roomdatabase;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.draladex.app.roomdatabase.dao.CustomQuantityUnitsDAO;
import com.draladex.app.roomdatabase.dao.CustomQuantityUnitsDAO_Impl;
import com.draladex.app.roomdatabase.dao.RecentlyUsedTimezonesDAO;
import com.draladex.app.roomdatabase.dao.RecentlyUsedTimezonesDAO_Impl;
import com.draladex.app.roomdatabase.dao.SpecialDayTrackerWidgetDAO;
import com.draladex.app.roomdatabase.dao.SpecialDayTrackerWidgetDAO_Impl;
import com.draladex.app.roomdatabase.dao.TaskListClosedDAO;
import com.draladex.app.roomdatabase.dao.TaskListClosedDAO_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FWAppDatabase_Impl extends FWAppDatabase {
  // DAO cached by its accessor; volatile, so a thread that sees a non-null value also sees a fully
  // built DAO without taking the lock.
  private volatile TaskListClosedDAO _taskListClosedDAO;

  // Cached by recentlyUsedTimezonesDAO in the same lazy way.
  private volatile RecentlyUsedTimezonesDAO _recentlyUsedTimezonesDAO;

  // Cached by specialDayTrackerWidgetDAO in the same lazy way.
  private volatile SpecialDayTrackerWidgetDAO _specialDayTrackerWidgetDAO;

  // Cached by customQuantityUnitsDAO in the same lazy way.
  private volatile CustomQuantityUnitsDAO _customQuantityUnitsDAO;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // Version 7 and the two hash strings identify this schema to Room, which compares the hash
    // stored in the file with them when opening an existing database; a schema change needs a new
    // version and matching hashes.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(7, "a9e1be0d63ec9993860ac337eef09f1b", "8df973985a98796e62af6014255a0acb") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // One row per metaId, each holding a required closed_categs text. IF NOT EXISTS makes each
        // statement here harmless when the table is already present.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `TaskListsClosedCategories` (`metaId` TEXT NOT NULL, `closed_categs` TEXT NOT NULL, PRIMARY KEY(`metaId`))");
        // Keyed by family_id; timezones_ids is the only nullable column in this table.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `RecentlyUsedTimezones` (`family_id` TEXT NOT NULL, `timezones_ids` TEXT, PRIMARY KEY(`family_id`))");
        // AUTOINCREMENT stops SQLite from reusing ids after deletes; the three BLOB columns may be
        // null, while every text column and eventDate are required.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `SpecialDayTrackerWidgetData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `familyId` TEXT NOT NULL, `name` TEXT NOT NULL, `color` TEXT NOT NULL, `description` TEXT NOT NULL, `type` TEXT NOT NULL, `photo` TEXT NOT NULL, `emoji` TEXT NOT NULL, `eventDate` INTEGER NOT NULL, `eventOccurrence` BLOB, `eventMaster` BLOB, `exception` BLOB)");
        // Composite key: one row per family_id and unit_symbol pair, with unit_usage as a required
        // integer.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `CustomQuantityUnits` (`family_id` TEXT NOT NULL, `unit_symbol` TEXT NOT NULL, `unit_usage` INTEGER NOT NULL, PRIMARY KEY(`family_id`, `unit_symbol`))");
        // Holds the identity hash that later opens check against.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with a fixed id keeps a single row, and the hash written is the first
        // one given to the delegate.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a9e1be0d63ec9993860ac337eef09f1b')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Drops only the four entity tables; room_master_table is kept.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `TaskListsClosedCategories`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `RecentlyUsedTimezones`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `SpecialDayTrackerWidgetData`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `CustomQuantityUnits`");
      }

      // Left empty: no rows are seeded after createAllTables.
      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Connects the invalidation tracker to this connection so writes to the tracked tables can
        // notify observers.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Full-text sync triggers are removed before migrations run; this schema has no FTS
        // tables, as the empty shadow table map shows.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      // Compares each table read from the connection with its expected columns, foreign keys and
      // indices, one table at a time. It returns a failed result with both descriptions at the
      // first mismatch, so later tables go unchecked; only a full pass returns true.
      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columnsTaskListsClosedCategories = new HashMap<String, TableInfo.Column>(2);
        // Column arguments are name, type affinity, not-null flag, primary key position (1-based,
        // 0 when not in the key), default value and origin; metaId is the only key column.
        _columnsTaskListsClosedCategories.put("metaId", new TableInfo.Column("metaId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskListsClosedCategories.put("closed_categs", new TableInfo.Column("closed_categs", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The empty foreign key and index sets must match the table exactly, so adding either to
        // the entity needs the same change here.
        final Set<TableInfo.ForeignKey> _foreignKeysTaskListsClosedCategories = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesTaskListsClosedCategories = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTaskListsClosedCategories = new TableInfo("TaskListsClosedCategories", _columnsTaskListsClosedCategories, _foreignKeysTaskListsClosedCategories, _indicesTaskListsClosedCategories);
        // TableInfo.read describes the table as it exists in the file, and that description is
        // compared with the expected one.
        final TableInfo _existingTaskListsClosedCategories = TableInfo.read(connection, "TaskListsClosedCategories");
        if (!_infoTaskListsClosedCategories.equals(_existingTaskListsClosedCategories)) {
          return new RoomOpenDelegate.ValidationResult(false, "TaskListsClosedCategories(com.draladex.app.roomdatabase.entities.TaskListsClosedCategories).\n"
                  + " Expected:\n" + _infoTaskListsClosedCategories + "\n"
                  + " Found:\n" + _existingTaskListsClosedCategories);
        }
        final Map<String, TableInfo.Column> _columnsRecentlyUsedTimezones = new HashMap<String, TableInfo.Column>(2);
        _columnsRecentlyUsedTimezones.put("family_id", new TableInfo.Column("family_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Not-null false matches the nullable timezones_ids column in the CREATE statement.
        _columnsRecentlyUsedTimezones.put("timezones_ids", new TableInfo.Column("timezones_ids", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysRecentlyUsedTimezones = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesRecentlyUsedTimezones = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecentlyUsedTimezones = new TableInfo("RecentlyUsedTimezones", _columnsRecentlyUsedTimezones, _foreignKeysRecentlyUsedTimezones, _indicesRecentlyUsedTimezones);
        final TableInfo _existingRecentlyUsedTimezones = TableInfo.read(connection, "RecentlyUsedTimezones");
        if (!_infoRecentlyUsedTimezones.equals(_existingRecentlyUsedTimezones)) {
          return new RoomOpenDelegate.ValidationResult(false, "RecentlyUsedTimezones(com.draladex.app.roomdatabase.entities.RecentlyUsedTimezones).\n"
                  + " Expected:\n" + _infoRecentlyUsedTimezones + "\n"
                  + " Found:\n" + _existingRecentlyUsedTimezones);
        }
        // Capacity 12 matches the twelve columns below.
        final Map<String, TableInfo.Column> _columnsSpecialDayTrackerWidgetData = new HashMap<String, TableInfo.Column>(12);
        // id is key position 1, as in the CREATE statement.
        _columnsSpecialDayTrackerWidgetData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpecialDayTrackerWidgetData.put("familyId", new TableInfo.Column("familyId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpecialDayTrackerWidgetData.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpecialDayTrackerWidgetData.put("color", new TableInfo.Column("color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpecialDayTrackerWidgetData.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpecialDayTrackerWidgetData.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpecialDayTrackerWidgetData.put("photo", new TableInfo.Column("photo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpecialDayTrackerWidgetData.put("emoji", new TableInfo.Column("emoji", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpecialDayTrackerWidgetData.put("eventDate", new TableInfo.Column("eventDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The BLOB columns are the only nullable ones in this table.
        _columnsSpecialDayTrackerWidgetData.put("eventOccurrence", new TableInfo.Column("eventOccurrence", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpecialDayTrackerWidgetData.put("eventMaster", new TableInfo.Column("eventMaster", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpecialDayTrackerWidgetData.put("exception", new TableInfo.Column("exception", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysSpecialDayTrackerWidgetData = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesSpecialDayTrackerWidgetData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSpecialDayTrackerWidgetData = new TableInfo("SpecialDayTrackerWidgetData", _columnsSpecialDayTrackerWidgetData, _foreignKeysSpecialDayTrackerWidgetData, _indicesSpecialDayTrackerWidgetData);
        final TableInfo _existingSpecialDayTrackerWidgetData = TableInfo.read(connection, "SpecialDayTrackerWidgetData");
        if (!_infoSpecialDayTrackerWidgetData.equals(_existingSpecialDayTrackerWidgetData)) {
          return new RoomOpenDelegate.ValidationResult(false, "SpecialDayTrackerWidgetData(com.draladex.app.roomdatabase.entities.SpecialDayTrackerWidgetData).\n"
                  + " Expected:\n" + _infoSpecialDayTrackerWidgetData + "\n"
                  + " Found:\n" + _existingSpecialDayTrackerWidgetData);
        }
        final Map<String, TableInfo.Column> _columnsCustomQuantityUnits = new HashMap<String, TableInfo.Column>(3);
        // Key positions 1 and 2 follow the order of PRIMARY KEY(family_id, unit_symbol); swapping
        // them would fail validation.
        _columnsCustomQuantityUnits.put("family_id", new TableInfo.Column("family_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomQuantityUnits.put("unit_symbol", new TableInfo.Column("unit_symbol", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomQuantityUnits.put("unit_usage", new TableInfo.Column("unit_usage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysCustomQuantityUnits = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesCustomQuantityUnits = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCustomQuantityUnits = new TableInfo("CustomQuantityUnits", _columnsCustomQuantityUnits, _foreignKeysCustomQuantityUnits, _indicesCustomQuantityUnits);
        final TableInfo _existingCustomQuantityUnits = TableInfo.read(connection, "CustomQuantityUnits");
        if (!_infoCustomQuantityUnits.equals(_existingCustomQuantityUnits)) {
          return new RoomOpenDelegate.ValidationResult(false, "CustomQuantityUnits(com.draladex.app.roomdatabase.entities.CustomQuantityUnits).\n"
                  + " Expected:\n" + _infoCustomQuantityUnits + "\n"
                  + " Found:\n" + _existingCustomQuantityUnits);
        }
        // Every table matched its expected description.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // The empty maps mean there are no FTS shadow tables and no views, so only the four named
    // tables are tracked for changes.
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "TaskListsClosedCategories", "RecentlyUsedTimezones", "SpecialDayTrackerWidgetData", "CustomQuantityUnits");
  }

  @Override
  public void clearAllTables() {
    // The false flag says no table has foreign keys, matching the empty sets checked in
    // validation; room_master_table is not listed and is kept.
    super.performClear(false, "TaskListsClosedCategories", "RecentlyUsedTimezones", "SpecialDayTrackerWidgetData", "CustomQuantityUnits");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the type converters its implementation declares, so the database
    // can check that they were supplied.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TaskListClosedDAO.class, TaskListClosedDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(RecentlyUsedTimezonesDAO.class, RecentlyUsedTimezonesDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(SpecialDayTrackerWidgetDAO.class, SpecialDayTrackerWidgetDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(CustomQuantityUnitsDAO.class, CustomQuantityUnitsDAO_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are declared, so the set is empty.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations are declared between schema versions, so the list is empty.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public TaskListClosedDAO taskListClosedDAO() {
    // Double-checked locking: the fast path returns the cached DAO without locking; the second
    // null check inside the lock stops two threads from each creating one.
    if (_taskListClosedDAO != null) {
      return _taskListClosedDAO;
    } else {
      synchronized(this) {
        if(_taskListClosedDAO == null) {
          _taskListClosedDAO = new TaskListClosedDAO_Impl(this);
        }
        return _taskListClosedDAO;
      }
    }
  }

  @Override
  public RecentlyUsedTimezonesDAO recentlyUsedTimezonesDAO() {
    // Same lazy, once-only creation as taskListClosedDAO.
    if (_recentlyUsedTimezonesDAO != null) {
      return _recentlyUsedTimezonesDAO;
    } else {
      synchronized(this) {
        if(_recentlyUsedTimezonesDAO == null) {
          _recentlyUsedTimezonesDAO = new RecentlyUsedTimezonesDAO_Impl(this);
        }
        return _recentlyUsedTimezonesDAO;
      }
    }
  }

  @Override
  public SpecialDayTrackerWidgetDAO specialDayTrackerWidgetDAO() {
    // Same lazy, once-only creation as taskListClosedDAO.
    if (_specialDayTrackerWidgetDAO != null) {
      return _specialDayTrackerWidgetDAO;
    } else {
      synchronized(this) {
        if(_specialDayTrackerWidgetDAO == null) {
          _specialDayTrackerWidgetDAO = new SpecialDayTrackerWidgetDAO_Impl(this);
        }
        return _specialDayTrackerWidgetDAO;
      }
    }
  }

  @Override
  public CustomQuantityUnitsDAO customQuantityUnitsDAO() {
    // Same lazy, once-only creation as taskListClosedDAO.
    if (_customQuantityUnitsDAO != null) {
      return _customQuantityUnitsDAO;
    } else {
      synchronized(this) {
        if(_customQuantityUnitsDAO == null) {
          // The implementation is bound to this database instance.
          _customQuantityUnitsDAO = new CustomQuantityUnitsDAO_Impl(this);
        }
        return _customQuantityUnitsDAO;
      }
    }
  }
}
