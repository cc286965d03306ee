/*
 * Tells Room how to create, check, reset and observe the single location table. createOpenHelper
 * builds a version-1 RoomOpenHelper callback whose delegate creates the tables and drops them on
 * destructive migration. The delegate also compares the table on disk with the expected columns.
 * The invalidation tracker watches that table, and locationDao lazily builds one DAO shared by all
 * callers.
 */
package smrt.media.wink.utils.location.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.location.data.LocationDao;
import app.location.data.LocationDaoImpl;

/**
 * Declares my_location_table, checks an opened database against that schema, and hands out one
 * lazily built LocationDaoImpl. Written by hand in the form of Room's generated code; Room finds it by
 * the name MyLocationDatabase_Impl.
 */
public final class MyLocationDatabase_Impl extends MyLocationDatabase {
  /**
   * Marked volatile so that threads reading it without the lock in locationDao see a fully built
   * DAO.
   */
  private volatile LocationDao _locationDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The 1 is the schema version. The two strings after the delegate are what the hash stored in
    // room_master_table is checked against on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // id is a text primary key, so a second row with the same id conflicts. date is the only
        // nullable column, which matches the false flag it gets in onValidateSchema.
        db.execSQL("CREATE TABLE IF NOT EXISTS `my_location_table` (`id` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `foreground` INTEGER NOT NULL, `date` INTEGER, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must stay identical to the first string passed to RoomOpenHelper below.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1d256c04b58026efc39c214c78f8323a')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Only the location table is dropped. Room then runs createAllTables, which rebuilds it
        // and rewrites the master row.
        db.execSQL("DROP TABLE IF EXISTS `my_location_table`");
        // The callback list can be null, so each hook checks it before looping.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // The opened database is stored first, so the tracker set up next and the callbacks after
        // it act on it.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsMyLocationTable = new HashMap<String, TableInfo.Column>(5);
        // For id, true marks it NOT NULL and 1 is its position in the primary key. The other
        // columns pass 0 because they are not part of the key.
        _columnsMyLocationTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLocationTable.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLocationTable.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLocationTable.put("foreground", new TableInfo.Column("foreground", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLocationTable.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMyLocationTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMyLocationTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMyLocationTable = new TableInfo("my_location_table", _columnsMyLocationTable, _foreignKeysMyLocationTable, _indicesMyLocationTable);
        final TableInfo _existingMyLocationTable = TableInfo.read(db, "my_location_table");
        // Any difference, such as a missing column or a changed type or nullability, fails
        // validation. The message puts the expected and found schemas side by side, and Room
        // reports it as an error on open.
        if (!_infoMyLocationTable.equals(_existingMyLocationTable)) {
          return new RoomOpenHelper.ValidationResult(false, "my_location_table(app.location.data.LocationEntity).\n"
                  + " Expected:\n" + _infoMyLocationTable + "\n"
                  + " Found:\n" + _existingMyLocationTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1d256c04b58026efc39c214c78f8323a", "1d256c04b58026efc39c214c78f8323a");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only my_location_table is observed. With no shadow tables or views, writes to it are what
    // notify observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "my_location_table");
  }

  @Override
  public void clearAllTables() {
    // Must run off the main thread, because the delete, checkpoint and VACUUM below do blocking
    // disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // If execSQL throws, setTransactionSuccessful is never reached, so endTransaction in the
      // finally block rolls the delete back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `my_location_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes the deletions into the main file,
      // and VACUUM then shrinks it. VACUUM cannot run inside a transaction, so it is skipped when
      // an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(LocationDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new java.util.ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public LocationDao locationDao() {
    // The fast path skips the lock once the DAO exists. The second null check under the lock stops
    // two threads that both saw null from each building one.
    if (_locationDao != null) {
      return _locationDao;
    } else {
      synchronized(this) {
        if(_locationDao == null) {
          _locationDao = new LocationDaoImpl(this);
        }
        return _locationDao;
      }
    }
  }
}
