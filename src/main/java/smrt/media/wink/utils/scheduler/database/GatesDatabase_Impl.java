/*
 * Room's implementation of GatesDatabase at schema version 1. createOpenHelper builds a
 * RoomOpenHelper whose delegate creates, drops and checks the DatabaseGate table and stores the
 * schema's identity hash in room_master_table. On each open, the delegate keeps the connection and
 * starts the invalidation tracker, which watches DatabaseGate so that observing queries re-run
 * after writes. clearAllTables empties that table and compacts the file. gateDao builds the DAO
 * the first time any thread asks for it and shares that one instance afterwards.
 */
package smrt.media.wink.utils.scheduler.database;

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

import app.gate.GateDao;
import app.gate.GateDaoImpl;

/**
 * Declares the one gate table, checks an opened database against that schema, and hands out one
 * lazily built GateDaoImpl. Written by hand in the form of Room's generated code; Room finds it by
 * the name GatesDatabase_Impl.
 */
public final class GatesDatabase_Impl extends GatesDatabase {
  /**
   * Volatile so that a DAO assigned inside the synchronized block in gateDao() is fully visible to
   * threads that read the field on the unlocked fast path.
   */
  private volatile GateDao _gateDao;

  /**
   * Room calls this once while building the database; the returned helper opens the file lazily,
   * on the first read or write.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The 1 given to the delegate is the schema version. RoomOpenHelper compares it with the
    // file's user_version to choose between creating, migrating or opening as is. The two strings
    // after the delegate are the identity hash and the legacy hash, and both must match the row
    // that createAllTables writes.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // Column order follows GateInsertionAdapter; assetId is the key that INSERT OR IGNORE
        // keeps.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseGate` (`assetId` INTEGER NOT NULL, `coordinates` TEXT NOT NULL, `radius` REAL NOT NULL, `interval` INTEGER NOT NULL, `pushHeader` TEXT NOT NULL, `pushMsg` TEXT NOT NULL, `linkTo` INTEGER NOT NULL, `pinImg` TEXT NOT NULL, `pinDesc` TEXT NOT NULL, `updatedAt` INTEGER, `campaignId` INTEGER, PRIMARY KEY(`assetId`))");
        // Room's bookkeeping table. Its single row (id 42) holds the hash that RoomOpenHelper
        // reads on each open, so a schema that changed without a version change is caught.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must stay identical to the first string passed to RoomOpenHelper below.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7d12f476b8364e79bab04b7144d1d52c')");
      }

      // Used for destructive migrations. Only DatabaseGate is dropped; room_master_table stays,
      // and the INSERT OR REPLACE in createAllTables overwrites its row when the tables are built
      // again.
      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `DatabaseGate`");
        // mCallbacks holds the callbacks added on the database builder, and it can be null when
        // none were added, hence the check here and in onCreate and onOpen.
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
        // mDatabase must be set before the tracker is initialised, because the tracker installs
        // its bookkeeping on this connection. The builder callbacks run last, so they see a
        // database that is already tracked.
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
        // Room removes any FTS sync triggers before migrating so that table changes are not
        // blocked by them.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      // Compares the schema declared below with what TableInfo.read finds in the opened file. A
      // false result makes RoomOpenHelper fail the open, using the Expected/Found message built
      // here.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsDatabaseGate = new HashMap<String, TableInfo.Column>(11);
        // The fourth argument is the column's position in the primary key: 1 for assetId, the only
        // key column, and 0 for every other column. The third argument mirrors NOT NULL in the
        // CREATE statement.
        _columnsDatabaseGate.put("assetId", new TableInfo.Column("assetId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDatabaseGate.put("coordinates", new TableInfo.Column("coordinates", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDatabaseGate.put("radius", new TableInfo.Column("radius", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDatabaseGate.put("interval", new TableInfo.Column("interval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDatabaseGate.put("pushHeader", new TableInfo.Column("pushHeader", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDatabaseGate.put("pushMsg", new TableInfo.Column("pushMsg", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDatabaseGate.put("linkTo", new TableInfo.Column("linkTo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDatabaseGate.put("pinImg", new TableInfo.Column("pinImg", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDatabaseGate.put("pinDesc", new TableInfo.Column("pinDesc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // updatedAt and campaignId are the only nullable columns, matching the two columns that
        // lack NOT NULL in createAllTables. A difference in either direction fails validation.
        _columnsDatabaseGate.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDatabaseGate.put("campaignId", new TableInfo.Column("campaignId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The table has no foreign keys and no indices, so an index found in the file would make
        // the comparison below fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDatabaseGate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDatabaseGate = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDatabaseGate = new TableInfo("DatabaseGate", _columnsDatabaseGate, _foreignKeysDatabaseGate, _indicesDatabaseGate);
        final TableInfo _existingDatabaseGate = TableInfo.read(db, "DatabaseGate");
        // TableInfo equality covers the table name, the columns, the foreign keys and the indices,
        // so an added, missing or retyped column in the file ends up here.
        if (!_infoDatabaseGate.equals(_existingDatabaseGate)) {
          return new RoomOpenHelper.ValidationResult(false, "DatabaseGate(app.gate.DatabaseGate).\n"
                  + " Expected:\n" + _infoDatabaseGate + "\n"
                  + " Found:\n" + _existingDatabaseGate);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7d12f476b8364e79bab04b7144d1d52c", "7d12f476b8364e79bab04b7144d1d52c");
    // The helper takes its name from the builder's config; a null name, as an in-memory builder
    // gives, opens a database with no file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // DatabaseGate is the only observed table, with no FTS shadow tables and no views mapped onto
    // it. Room queries that return LiveData or Flow over it re-run when this tracker sees a write.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DatabaseGate");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The DELETE runs in Room's transaction, so observers see a single change; endTransaction in
      // the finally block rolls it back if execSQL throws.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `DatabaseGate`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when a caller still holds an
      // outer transaction on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // GateDao is listed with an empty list, so Room supplies it no type converters.
    _typeConvertersMap.put(GateDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * The list is empty: version 1 is the only schema, so Room has no automatic migrations to run.
   */
  @Override
  public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new java.util.ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public GateDao gateDao() {
    if (_gateDao != null) {
      return _gateDao;
    } else {
      // Double-checked locking. The second null check inside the lock stops two threads that both
      // saw null from building two GateDaoImpl instances; every later call returns from the
      // unlocked read above.
      synchronized(this) {
        if(_gateDao == null) {
          _gateDao = new GateDaoImpl(this);
        }
        return _gateDao;
      }
    }
  }
}
