/*
 * Defines the SQLite schema behind WinkVitalDatabase and hands out its data-access objects.
 * createOpenHelper wraps a RoomOpenHelper delegate that creates, drops and validates five tables
 * and opens the database at schema version 12, then obtains the helper from the configured
 * factory. The remaining overrides give Room the invalidation tracker for those five tables, the
 * empty converter and auto-migration lists, and a full wipe of table contents. Each DAO accessor
 * builds its implementation at most once, under a lock on this database, and caches it in a
 * volatile field.
 */
package smrt.media.wink.jetpack.data.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.dao.ArrayListDao;
import app.dao.ArrayListDaoImpl;
import app.dao.IntelligentRecentSearchDao;
import app.dao.IntelligentRecentSearchDaoImpl;
import app.dao.LocalityMapStationExitDao;
import app.dao.LocalityMapStationExitDaoImpl;
import app.dao.RoutesSearchDao;
import app.dao.RoutesSearchDaoImpl;
import app.dao.StationExitsNearbyPlaceDao;
import app.dao.StationExitsNearbyPlaceDaoImpl;

import androidx.room.util.TableInfo;

/**
 * Concrete subclass of WinkVitalDatabase: each override below fills in a hook or accessor that the
 * base class or Room's runtime calls, and no state is kept beyond the five cached DAO fields.
 */
@Instrumented
public final class WinkVitalDatabase_Impl extends WinkVitalDatabase {
  /**
   * Each of the five DAO fields starts null and is set once by its accessor below. volatile lets
   * the unlocked first read in those accessors see an instance fully built by another thread.
   */
  public volatile StationExitsNearbyPlaceDaoImpl _stationExitsNearbyPlaceDaoImpl;

  public volatile LocalityMapStationExitDaoImpl _localityMapStationExitDao;

  public volatile IntelligentRecentSearchDaoImpl _intelligentRecentSearchDao;

  /**
   * Holds the ArrayListDaoImpl returned by getCampaignStateDao.
   */
  public volatile ArrayListDaoImpl _stationInfoEntitiesDao;

  public volatile RoutesSearchDaoImpl _routesSearchDao;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // 12 is the schema version passed to RoomOpenHelper. The first trailing string is the identity
    // hash that RoomOpenHelper compares with the row in room_master_table when opening, and the
    // second is an alternate hash it also accepts. A schema change without a new version and
    // matching hashes makes opening fail.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(12) {
      @Override
      public final void createAllTables(final SupportSQLiteDatabase db) {
        // The instanceof test sends the statement through SQLiteInstrumentation only when db is a
        // platform SQLiteDatabase. Any other SupportSQLiteDatabase receives the same text through db.execSQL. Both
        // branches hold the same SQL, so an edit to one must be copied to the other.
        if ((Object) db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "CREATE TABLE IF NOT EXISTS `tbl_station_exits_nearby_place` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `station` TEXT NOT NULL, `exit` TEXT NOT NULL, `location` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL)");
        } else {
          db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_station_exits_nearby_place` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `station` TEXT NOT NULL, `exit` TEXT NOT NULL, `location` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL)");
        }
        if ((Object) db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "CREATE TABLE IF NOT EXISTS `tbl_locality_map_station_exits` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `station` TEXT NOT NULL, `exit` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `wheelchair` INTEGER NOT NULL)");
        } else {
          db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_locality_map_station_exits` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `station` TEXT NOT NULL, `exit` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `wheelchair` INTEGER NOT NULL)");
        }
        if ((Object) db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "CREATE TABLE IF NOT EXISTS `tbl_intelligent_recent_search` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `searchText` TEXT NOT NULL, `type` TEXT NOT NULL, `lines` TEXT NOT NULL, `codes` TEXT NOT NULL)");
        } else {
          db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_intelligent_recent_search` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `searchText` TEXT NOT NULL, `type` TEXT NOT NULL, `lines` TEXT NOT NULL, `codes` TEXT NOT NULL)");
        }
        if ((Object) db instanceof SQLiteDatabase) {
          // Unique index: a second row with a searchText already stored violates the constraint,
          // so how duplicates behave depends on the conflict strategy of the DAO that inserts.
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_tbl_intelligent_recent_search_searchText` ON `tbl_intelligent_recent_search` (`searchText`)");
        } else {
          db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tbl_intelligent_recent_search_searchText` ON `tbl_intelligent_recent_search` (`searchText`)");
        }
        if ((Object) db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "CREATE TABLE IF NOT EXISTS `tbl_station_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `code1` TEXT NOT NULL, `code2` TEXT NOT NULL, `code3` TEXT NOT NULL, `line1` TEXT NOT NULL, `line2` TEXT NOT NULL, `line3` TEXT NOT NULL, `numb1` TEXT NOT NULL, `numb2` TEXT NOT NULL, `numb3` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL)");
        } else {
          db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_station_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `code1` TEXT NOT NULL, `code2` TEXT NOT NULL, `code3` TEXT NOT NULL, `line1` TEXT NOT NULL, `line2` TEXT NOT NULL, `line3` TEXT NOT NULL, `numb1` TEXT NOT NULL, `numb2` TEXT NOT NULL, `numb3` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL)");
        }
        if ((Object) db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "CREATE TABLE IF NOT EXISTS `tbl_routes_search` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mainText` TEXT NOT NULL, `secondaryText` TEXT NOT NULL, `placeId` TEXT NOT NULL, `type` TEXT NOT NULL)");
        } else {
          db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_routes_search` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mainText` TEXT NOT NULL, `secondaryText` TEXT NOT NULL, `placeId` TEXT NOT NULL, `type` TEXT NOT NULL)");
        }
        if ((Object) db instanceof SQLiteDatabase) {
          // Uniqueness covers the pair, not each column: rows ("A","x") and ("A","y") can coexist,
          // while a second ("A","x") violates the index.
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_tbl_routes_search_mainText_type` ON `tbl_routes_search` (`mainText`, `type`)");
        } else {
          db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tbl_routes_search_mainText_type` ON `tbl_routes_search` (`mainText`, `type`)");
        }
        if ((Object) db instanceof SQLiteDatabase) {
          // room_master_table is not among the tables that dropAllTables removes, and the id 42
          // row stores the hash that RoomOpenHelper reads back on later opens.
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        } else {
          db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        }
        if ((Object) db instanceof SQLiteDatabase) {
          // This hash must stay identical to the first string passed to the RoomOpenHelper constructor below,
          // so change both together. Row id 42 is fixed and INSERT OR REPLACE overwrites it, so
          // rerunning this leaves one row instead of adding a second.
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5d8568ffa46424fbe99eb9a2c306fe87')");
        } else {
          db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5d8568ffa46424fbe99eb9a2c306fe87')");
        }
      }

      @Override
      public final void dropAllTables(final SupportSQLiteDatabase db) {
        if ((Object) db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "DROP TABLE IF EXISTS `tbl_station_exits_nearby_place`");
        } else {
          db.execSQL("DROP TABLE IF EXISTS `tbl_station_exits_nearby_place`");
        }
        if ((Object) db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "DROP TABLE IF EXISTS `tbl_locality_map_station_exits`");
        } else {
          db.execSQL("DROP TABLE IF EXISTS `tbl_locality_map_station_exits`");
        }
        if ((Object) db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "DROP TABLE IF EXISTS `tbl_intelligent_recent_search`");
        } else {
          db.execSQL("DROP TABLE IF EXISTS `tbl_intelligent_recent_search`");
        }
        if ((Object) db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "DROP TABLE IF EXISTS `tbl_station_info`");
        } else {
          db.execSQL("DROP TABLE IF EXISTS `tbl_station_info`");
        }
        if ((Object) db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "DROP TABLE IF EXISTS `tbl_routes_search`");
        } else {
          db.execSQL("DROP TABLE IF EXISTS `tbl_routes_search`");
        }
      }

      // No extra work on first creation; createAllTables has already built the schema by the time
      // this hook runs.
      @Override
      public final void onCreate(final SupportSQLiteDatabase db) {
      }

      @Override
      public final void onOpen(final SupportSQLiteDatabase db) {
        // Set first, so the field already holds db when internalInitInvalidationTracker(db) and the callbacks in mCallbacks run. A null mCallbacks
        // is skipped, and callbacks run in list order.
        WinkVitalDatabase_Impl.this.mDatabase = db;
        WinkVitalDatabase_Impl.this.internalInitInvalidationTracker(db);
        if (WinkVitalDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = WinkVitalDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            WinkVitalDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Nothing to restore after a migration, because onPreMigrate removes only triggers and none
      // of these tables needs them back.
      @Override
      public final void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public final void onPreMigrate(final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public final RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsTblStationExitsNearbyPlace = new HashMap<String, TableInfo.Column>(6);
        // Only id gets 1 as its primary-key position, matching its PRIMARY KEY in the DDL, and the
        // notNull true on every column matches NOT NULL. A change to any CREATE TABLE statement
        // must be mirrored in these descriptors, or this check fails even on a freshly created
        // database.
        _columnsTblStationExitsNearbyPlace.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTblStationExitsNearbyPlace.put("station", new TableInfo.Column("station", "TEXT", true, 0, null, 1));
        _columnsTblStationExitsNearbyPlace.put("exit", new TableInfo.Column("exit", "TEXT", true, 0, null, 1));
        _columnsTblStationExitsNearbyPlace.put("location", new TableInfo.Column("location", "TEXT", true, 0, null, 1));
        _columnsTblStationExitsNearbyPlace.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        _columnsTblStationExitsNearbyPlace.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        // No table declares foreign keys, so every expected foreign-key set is empty and any
        // foreign key present on disk makes that table's comparison fail.
        final HashSet _foreignKeysTblStationExitsNearbyPlace = new HashSet<>(0);
        final HashSet<TableInfo.Index> _indicesTblStationExitsNearbyPlace = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblStationExitsNearbyPlace = new TableInfo("tbl_station_exits_nearby_place", _columnsTblStationExitsNearbyPlace, _foreignKeysTblStationExitsNearbyPlace, _indicesTblStationExitsNearbyPlace);
        // Reads the table's current columns, foreign keys and indexes from the open database. A
        // table that does not exist yields a description with no columns, which never equals the
        // expected one.
        final TableInfo _existingTblStationExitsNearbyPlace = TableInfo.read(db, "tbl_station_exits_nearby_place");
        if (!_infoTblStationExitsNearbyPlace.equals(_existingTblStationExitsNearbyPlace)) {
          return new RoomOpenHelper.ValidationResult(false, "tbl_station_exits_nearby_place(smrt.media.wink.jetpack.data.database.StationExitsNearbyPlaceEntities).\n"
                  + " Expected:\n" + _infoTblStationExitsNearbyPlace + "\n"
                  + " Found:\n" + _existingTblStationExitsNearbyPlace);
        }
        final HashMap<String, TableInfo.Column> _columnsTblLocalityMapStationExits = new HashMap<String, TableInfo.Column>(6);
        _columnsTblLocalityMapStationExits.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTblLocalityMapStationExits.put("station", new TableInfo.Column("station", "TEXT", true, 0, null, 1));
        _columnsTblLocalityMapStationExits.put("exit", new TableInfo.Column("exit", "TEXT", true, 0, null, 1));
        _columnsTblLocalityMapStationExits.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        _columnsTblLocalityMapStationExits.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        _columnsTblLocalityMapStationExits.put("wheelchair", new TableInfo.Column("wheelchair", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysTblLocalityMapStationExits = new HashSet<>(0);
        final HashSet<TableInfo.Index> _indicesTblLocalityMapStationExits = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblLocalityMapStationExits = new TableInfo("tbl_locality_map_station_exits", _columnsTblLocalityMapStationExits, _foreignKeysTblLocalityMapStationExits, _indicesTblLocalityMapStationExits);
        final TableInfo _existingTblLocalityMapStationExits = TableInfo.read(db, "tbl_locality_map_station_exits");
        if (!_infoTblLocalityMapStationExits.equals(_existingTblLocalityMapStationExits)) {
          return new RoomOpenHelper.ValidationResult(false, "tbl_locality_map_station_exits(smrt.media.wink.jetpack.data.database.LocalityMapStationExitsEntities).\n"
                  + " Expected:\n" + _infoTblLocalityMapStationExits + "\n"
                  + " Found:\n" + _existingTblLocalityMapStationExits);
        }
        final HashMap<String, TableInfo.Column> _columnsTblIntelligentRecentSearch = new HashMap<String, TableInfo.Column>(5);
        _columnsTblIntelligentRecentSearch.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTblIntelligentRecentSearch.put("searchText", new TableInfo.Column("searchText", "TEXT", true, 0, null, 1));
        _columnsTblIntelligentRecentSearch.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsTblIntelligentRecentSearch.put("lines", new TableInfo.Column("lines", "TEXT", true, 0, null, 1));
        _columnsTblIntelligentRecentSearch.put("codes", new TableInfo.Column("codes", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysTblIntelligentRecentSearch = new HashSet<>(0);
        // Capacity 1 because exactly one index is expected. It must mirror the unique index
        // created in createAllTables, including its name and uniqueness.
        final HashSet<TableInfo.Index> _indicesTblIntelligentRecentSearch = new HashSet<TableInfo.Index>(1);
        // One ascending column, matching the single-column unique index created in
        // createAllTables.
        _indicesTblIntelligentRecentSearch.add(new TableInfo.Index("index_tbl_intelligent_recent_search_searchText", true, Arrays.asList("searchText"), Arrays.asList("ASC")));
        final TableInfo _infoTblIntelligentRecentSearch = new TableInfo("tbl_intelligent_recent_search", _columnsTblIntelligentRecentSearch, _foreignKeysTblIntelligentRecentSearch, _indicesTblIntelligentRecentSearch);
        final TableInfo _existingTblIntelligentRecentSearch = TableInfo.read(db, "tbl_intelligent_recent_search");
        if (!_infoTblIntelligentRecentSearch.equals(_existingTblIntelligentRecentSearch)) {
          return new RoomOpenHelper.ValidationResult(false, "tbl_intelligent_recent_search(smrt.media.wink.jetpack.data.database.IntelligentRecentSearchEntities).\n"
                  + " Expected:\n" + _infoTblIntelligentRecentSearch + "\n"
                  + " Found:\n" + _existingTblIntelligentRecentSearch);
        }
        final HashMap<String, TableInfo.Column> _columnsTblStationInfo = new HashMap<String, TableInfo.Column>(13);
        _columnsTblStationInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTblStationInfo.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsTblStationInfo.put("code1", new TableInfo.Column("code1", "TEXT", true, 0, null, 1));
        _columnsTblStationInfo.put("code2", new TableInfo.Column("code2", "TEXT", true, 0, null, 1));
        _columnsTblStationInfo.put("code3", new TableInfo.Column("code3", "TEXT", true, 0, null, 1));
        _columnsTblStationInfo.put("line1", new TableInfo.Column("line1", "TEXT", true, 0, null, 1));
        _columnsTblStationInfo.put("line2", new TableInfo.Column("line2", "TEXT", true, 0, null, 1));
        _columnsTblStationInfo.put("line3", new TableInfo.Column("line3", "TEXT", true, 0, null, 1));
        _columnsTblStationInfo.put("numb1", new TableInfo.Column("numb1", "TEXT", true, 0, null, 1));
        _columnsTblStationInfo.put("numb2", new TableInfo.Column("numb2", "TEXT", true, 0, null, 1));
        _columnsTblStationInfo.put("numb3", new TableInfo.Column("numb3", "TEXT", true, 0, null, 1));
        _columnsTblStationInfo.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        _columnsTblStationInfo.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        final HashSet _foreignKeysTblStationInfo = new HashSet<>(0);
        final HashSet<TableInfo.Index> _indicesTblStationInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblStationInfo = new TableInfo("tbl_station_info", _columnsTblStationInfo, _foreignKeysTblStationInfo, _indicesTblStationInfo);
        final TableInfo _existingTblStationInfo = TableInfo.read(db, "tbl_station_info");
        if (!_infoTblStationInfo.equals(_existingTblStationInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "tbl_station_info(smrt.media.wink.jetpack.data.database.StationInfoEntities).\n"
                  + " Expected:\n" + _infoTblStationInfo + "\n"
                  + " Found:\n" + _existingTblStationInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsTblRoutesSearch = new HashMap<String, TableInfo.Column>(5);
        _columnsTblRoutesSearch.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTblRoutesSearch.put("mainText", new TableInfo.Column("mainText", "TEXT", true, 0, null, 1));
        _columnsTblRoutesSearch.put("secondaryText", new TableInfo.Column("secondaryText", "TEXT", true, 0, null, 1));
        _columnsTblRoutesSearch.put("placeId", new TableInfo.Column("placeId", "TEXT", true, 0, null, 1));
        _columnsTblRoutesSearch.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysTblRoutesSearch = new HashSet<>(0);
        final HashSet<TableInfo.Index> _indicesTblRoutesSearch = new HashSet<TableInfo.Index>(1);
        // Column order and sort directions are part of the comparison: listing (type, mainText)
        // here would no longer match the index created in createAllTables.
        _indicesTblRoutesSearch.add(new TableInfo.Index("index_tbl_routes_search_mainText_type", true, Arrays.asList("mainText", "type"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoTblRoutesSearch = new TableInfo("tbl_routes_search", _columnsTblRoutesSearch, _foreignKeysTblRoutesSearch, _indicesTblRoutesSearch);
        final TableInfo _existingTblRoutesSearch = TableInfo.read(db, "tbl_routes_search");
        if (!_infoTblRoutesSearch.equals(_existingTblRoutesSearch)) {
          return new RoomOpenHelper.ValidationResult(false, "tbl_routes_search(smrt.media.wink.jetpack.data.database.RoutesSearchEntities).\n"
                  + " Expected:\n" + _infoTblRoutesSearch + "\n"
                  + " Found:\n" + _existingTblRoutesSearch);
        }
        // All five tables matched, so the message is null and opening proceeds.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5d8568ffa46424fbe99eb9a2c306fe87", "abe579337312aad0c1f40acf89cfbe2d");
    // config.context is read only to build the helper configuration below.
    final Context context = config.context;
    // Checked after the callback is built but before the helper is requested. A null context
    // therefore throws IllegalArgumentException, and config.sqliteOpenHelperFactory is never called.
    if (context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // config.name is passed through unchanged; a null name makes SupportSQLiteOpenHelper use an
    // in-memory database. The two false flags leave the file in the normal database directory and
    // do not allow data loss during recovery.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(context, config.name, _openCallback, false, false);
    // The factory only builds the helper here. The database itself is opened, and the delegate
    // callbacks above run, when a readable or writable database is first requested.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The five deletes share one transaction, so a failure part way rolls them all back and no
      // table is left emptied alone. Plain DELETE does not reset the AUTOINCREMENT counters, so
      // new ids continue from the old highest values.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tbl_station_exits_nearby_place`");
      _db.execSQL("DELETE FROM `tbl_locality_map_station_exits`");
      _db.execSQL("DELETE FROM `tbl_intelligent_recent_search`");
      _db.execSQL("DELETE FROM `tbl_station_info`");
      _db.execSQL("DELETE FROM `tbl_routes_search`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs whether or not the deletes succeeded. The full WAL checkpoint writes committed pages
      // back to the main file, and closing the cursor at once releases it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller had already opened an outer
      // transaction, endTransaction above only closes the nested level, so the file is not
      // compacted in that case.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tbl_station_exits_nearby_place","tbl_locality_map_station_exits","tbl_intelligent_recent_search","tbl_station_info","tbl_routes_search");
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(StationExitsNearbyPlaceDao.class, Collections.emptyList());
    _typeConvertersMap.put(LocalityMapStationExitDao.class, Collections.emptyList());
    _typeConvertersMap.put(IntelligentRecentSearchDao.class, Collections.emptyList());
    _typeConvertersMap.put(ArrayListDao.class, Collections.emptyList());
    _typeConvertersMap.put(RoutesSearchDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public IntelligentRecentSearchDao getStationInfoDao() {
    if (_intelligentRecentSearchDao != null) {
      return _intelligentRecentSearchDao;
    } else {
      synchronized(this) {
        if(_intelligentRecentSearchDao == null) {
          _intelligentRecentSearchDao = new IntelligentRecentSearchDaoImpl(this);
        }
        return _intelligentRecentSearchDao;
      }
    }
  }

  @Override
  public LocalityMapStationExitDao getCampaignDao() {
    if (_localityMapStationExitDao != null) {
      return _localityMapStationExitDao;
    } else {
      synchronized(this) {
        if(_localityMapStationExitDao == null) {
          _localityMapStationExitDao = new LocalityMapStationExitDaoImpl(this);
        }
        return _localityMapStationExitDao;
      }
    }
  }

  @Override
  public RoutesSearchDao getTrainScheduleDao() {
    if (_routesSearchDao != null) {
      return _routesSearchDao;
    } else {
      synchronized(this) {
        if(_routesSearchDao == null) {
          _routesSearchDao = new RoutesSearchDaoImpl(this);
        }
        return _routesSearchDao;
      }
    }
  }

  @Override
  public StationExitsNearbyPlaceDao getUserDao() {
    if (_stationExitsNearbyPlaceDaoImpl != null) {
      return _stationExitsNearbyPlaceDaoImpl;
    } else {
      synchronized(this) {
        if(_stationExitsNearbyPlaceDaoImpl == null) {
          _stationExitsNearbyPlaceDaoImpl = new StationExitsNearbyPlaceDaoImpl(this);
        }
        return _stationExitsNearbyPlaceDaoImpl;
      }
    }
  }

  @Override
  public ArrayListDao getCampaignStateDao() {
    if (_stationInfoEntitiesDao != null) {
      return _stationInfoEntitiesDao;
    } else {
      synchronized(this) {
        if(_stationInfoEntitiesDao == null) {
          _stationInfoEntitiesDao = new ArrayListDaoImpl(this);
        }
        return _stationInfoEntitiesDao;
      }
    }
  }
}
