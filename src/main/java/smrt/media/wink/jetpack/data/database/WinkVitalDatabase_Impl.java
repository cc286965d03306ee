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

import s9.g_2;
import s9.m_2;

import app.dao.ArrayListDao;
import dao.ArrayListDaoImpl;
import app.dao.IntelligentRecentSearchDao;
import app.dao.IntelligentRecentSearchDaoImpl;
import app.dao.LocalityMapStationExitDao;
import app.dao.LocalityMapStationExitDaoImpl;
import app.dao.RoutesSearchDao;
import app.dao.RoutesSearchDaoImpl;
import app.dao.StationExitsNearbyPlaceDao;
import app.dao.StationExitsNearbyPlaceDaoImpl;

import u9.d_2;

/**
 * Declares five tables and their indexes, checks an opened database against that schema, and hands
 * out one lazily built instance of each DAO.
 */
@Instrumented
public final class WinkVitalDatabase_Impl extends WinkVitalDatabase {
  /**
   * Each DAO field stays null until its getter first runs, then holds that one instance.
   */
  public volatile StationExitsNearbyPlaceDaoImpl _stationExitsNearbyPlaceDaoImpl;

  public volatile LocalityMapStationExitDaoImpl _localityMapStationExitDao;

  public volatile IntelligentRecentSearchDaoImpl _intelligentRecentSearchDao;

  public volatile ArrayListDaoImpl _stationInfoEntitiesDao;

  public volatile RoutesSearchDaoImpl _routesSearchDao;

  @Override
  public final w9.c_2 e(final s9.b_2 config) {
    final m_2 _openCallback = new m_2(config, new m_2.a_2(12) {
      @Override
      public final void a(final x9.a_2 db) {
        // The instanceof test sends the statement through SQLiteInstrumentation only when db is a
        // platform SQLiteDatabase. Any other x9.a_2 receives the same text through db.t. Both
        // branches hold the same SQL, so an edit to one must be copied to the other.
        if ((Object) db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "CREATE TABLE IF NOT EXISTS `tbl_station_exits_nearby_place` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `station` TEXT NOT NULL, `exit` TEXT NOT NULL, `location` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL)");
        } else {
          db.t("CREATE TABLE IF NOT EXISTS `tbl_station_exits_nearby_place` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `station` TEXT NOT NULL, `exit` TEXT NOT NULL, `location` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL)");
        }
        if ((Object) db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "CREATE TABLE IF NOT EXISTS `tbl_locality_map_station_exits` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `station` TEXT NOT NULL, `exit` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `wheelchair` INTEGER NOT NULL)");
        } else {
          db.t("CREATE TABLE IF NOT EXISTS `tbl_locality_map_station_exits` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `station` TEXT NOT NULL, `exit` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `wheelchair` INTEGER NOT NULL)");
        }
        if ((Object) db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "CREATE TABLE IF NOT EXISTS `tbl_intelligent_recent_search` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `searchText` TEXT NOT NULL, `type` TEXT NOT NULL, `lines` TEXT NOT NULL, `codes` TEXT NOT NULL)");
        } else {
          db.t("CREATE TABLE IF NOT EXISTS `tbl_intelligent_recent_search` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `searchText` TEXT NOT NULL, `type` TEXT NOT NULL, `lines` TEXT NOT NULL, `codes` TEXT NOT NULL)");
        }
        if ((Object) db instanceof SQLiteDatabase) {
          // With this unique index, a second row with the same searchText violates the constraint.
          // It is created after its table because it references that table.
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_tbl_intelligent_recent_search_searchText` ON `tbl_intelligent_recent_search` (`searchText`)");
        } else {
          db.t("CREATE UNIQUE INDEX IF NOT EXISTS `index_tbl_intelligent_recent_search_searchText` ON `tbl_intelligent_recent_search` (`searchText`)");
        }
        if ((Object) db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "CREATE TABLE IF NOT EXISTS `tbl_station_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `code1` TEXT NOT NULL, `code2` TEXT NOT NULL, `code3` TEXT NOT NULL, `line1` TEXT NOT NULL, `line2` TEXT NOT NULL, `line3` TEXT NOT NULL, `numb1` TEXT NOT NULL, `numb2` TEXT NOT NULL, `numb3` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL)");
        } else {
          db.t("CREATE TABLE IF NOT EXISTS `tbl_station_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `code1` TEXT NOT NULL, `code2` TEXT NOT NULL, `code3` TEXT NOT NULL, `line1` TEXT NOT NULL, `line2` TEXT NOT NULL, `line3` TEXT NOT NULL, `numb1` TEXT NOT NULL, `numb2` TEXT NOT NULL, `numb3` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL)");
        }
        if ((Object) db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "CREATE TABLE IF NOT EXISTS `tbl_routes_search` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mainText` TEXT NOT NULL, `secondaryText` TEXT NOT NULL, `placeId` TEXT NOT NULL, `type` TEXT NOT NULL)");
        } else {
          db.t("CREATE TABLE IF NOT EXISTS `tbl_routes_search` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mainText` TEXT NOT NULL, `secondaryText` TEXT NOT NULL, `placeId` TEXT NOT NULL, `type` TEXT NOT NULL)");
        }
        if ((Object) db instanceof SQLiteDatabase) {
          // Uniqueness is on the pair, so two rows may share a mainText as long as their type
          // values differ.
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_tbl_routes_search_mainText_type` ON `tbl_routes_search` (`mainText`, `type`)");
        } else {
          db.t("CREATE UNIQUE INDEX IF NOT EXISTS `index_tbl_routes_search_mainText_type` ON `tbl_routes_search` (`mainText`, `type`)");
        }
        if ((Object) db instanceof SQLiteDatabase) {
          // Created before the insert below so that statement has a table to write to. IF NOT
          // EXISTS keeps repeated runs from failing.
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        } else {
          db.t("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        }
        if ((Object) db instanceof SQLiteDatabase) {
          // This hash must stay identical to the first string passed to the m_2 constructor below,
          // so change both together. Row id 42 is fixed and INSERT OR REPLACE overwrites it, so
          // rerunning this leaves one row instead of adding a second.
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5d8568ffa46424fbe99eb9a2c306fe87')");
        } else {
          db.t("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5d8568ffa46424fbe99eb9a2c306fe87')");
        }
      }

      @Override
      public final void b(final x9.a_2 db) {
        // Drops only the five entity tables and leaves room_master_table in place. SQLite removes
        // each table's indexes along with it.
        if ((Object) db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "DROP TABLE IF EXISTS `tbl_station_exits_nearby_place`");
        } else {
          db.t("DROP TABLE IF EXISTS `tbl_station_exits_nearby_place`");
        }
        if ((Object) db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "DROP TABLE IF EXISTS `tbl_locality_map_station_exits`");
        } else {
          db.t("DROP TABLE IF EXISTS `tbl_locality_map_station_exits`");
        }
        if ((Object) db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "DROP TABLE IF EXISTS `tbl_intelligent_recent_search`");
        } else {
          db.t("DROP TABLE IF EXISTS `tbl_intelligent_recent_search`");
        }
        if ((Object) db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "DROP TABLE IF EXISTS `tbl_station_info`");
        } else {
          db.t("DROP TABLE IF EXISTS `tbl_station_info`");
        }
        if ((Object) db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "DROP TABLE IF EXISTS `tbl_routes_search`");
        } else {
          db.t("DROP TABLE IF EXISTS `tbl_routes_search`");
        }
      }

      @Override
      public final void c() {
      }

      @Override
      public final void d(final x9.a_2 db) {
        // Set first, so the field already holds db when j(db) and the callbacks in g run. A null g
        // is skipped, and callbacks run in list order.
        WinkVitalDatabase_Impl.this.a = db;
        WinkVitalDatabase_Impl.this.j(db);
        if (WinkVitalDatabase_Impl.this.g != null) {
          // Size is read once. An entry added during the loop is not called, and a removed one can
          // make get throw IndexOutOfBoundsException.
          for (int _i = 0, _size = WinkVitalDatabase_Impl.this.g.size(); _i < _size; _i++) {
            WinkVitalDatabase_Impl.this.g.get(_i).a(db);
          }
        }
      }

      @Override
      public final void e() {
      }

      @Override
      public final void f(final x9.a_2 db) {
        u9.c_2.a(db);
      }

      @Override
      public final m_2.b_2 g(final x9.a_2 db) {
        final HashMap<String, d_2.a_2> _columnsTblStationExitsNearbyPlace = new HashMap<String, d_2.a_2>(6);
        // Only id gets 1 as its first argument, matching its PRIMARY KEY in the DDL, and the
        // trailing true on every column matches NOT NULL. A change to any CREATE TABLE statement
        // must be mirrored in these descriptors, or this check fails even on a freshly created
        // database.
        _columnsTblStationExitsNearbyPlace.put("id", new d_2.a_2(1, 1, "id", "INTEGER", null, true));
        _columnsTblStationExitsNearbyPlace.put("station", new d_2.a_2(0, 1, "station", "TEXT", null, true));
        _columnsTblStationExitsNearbyPlace.put("exit", new d_2.a_2(0, 1, "exit", "TEXT", null, true));
        _columnsTblStationExitsNearbyPlace.put("location", new d_2.a_2(0, 1, "location", "TEXT", null, true));
        _columnsTblStationExitsNearbyPlace.put("latitude", new d_2.a_2(0, 1, "latitude", "REAL", null, true));
        _columnsTblStationExitsNearbyPlace.put("longitude", new d_2.a_2(0, 1, "longitude", "REAL", null, true));
        final HashSet _foreignKeysTblStationExitsNearbyPlace = new HashSet<>(0);
        final HashSet<d_2.d_3> _indicesTblStationExitsNearbyPlace = new HashSet<d_2.d_3>(0);
        final d_2 _infoTblStationExitsNearbyPlace = new d_2("tbl_station_exits_nearby_place", _columnsTblStationExitsNearbyPlace, _foreignKeysTblStationExitsNearbyPlace, _indicesTblStationExitsNearbyPlace);
        final d_2 _existingTblStationExitsNearbyPlace = d_2.a(db, "tbl_station_exits_nearby_place");
        // Tables are checked in creation order, and the first mismatch returns at once. Later
        // tables go unchecked, and the message shows only that table's expected and found
        // descriptions.
        if (!_infoTblStationExitsNearbyPlace.equals(_existingTblStationExitsNearbyPlace)) {
          return new m_2.b_2(false, "tbl_station_exits_nearby_place(smrt.media.wink.jetpack.data.database.StationExitsNearbyPlaceEntities).\n"
                  + " Expected:\n" + _infoTblStationExitsNearbyPlace + "\n"
                  + " Found:\n" + _existingTblStationExitsNearbyPlace);
        }
        final HashMap<String, d_2.a_2> _columnsTblLocalityMapStationExits = new HashMap<String, d_2.a_2>(6);
        _columnsTblLocalityMapStationExits.put("id", new d_2.a_2(1, 1, "id", "INTEGER", null, true));
        _columnsTblLocalityMapStationExits.put("station", new d_2.a_2(0, 1, "station", "TEXT", null, true));
        _columnsTblLocalityMapStationExits.put("exit", new d_2.a_2(0, 1, "exit", "TEXT", null, true));
        _columnsTblLocalityMapStationExits.put("latitude", new d_2.a_2(0, 1, "latitude", "REAL", null, true));
        _columnsTblLocalityMapStationExits.put("longitude", new d_2.a_2(0, 1, "longitude", "REAL", null, true));
        _columnsTblLocalityMapStationExits.put("wheelchair", new d_2.a_2(0, 1, "wheelchair", "INTEGER", null, true));
        final HashSet _foreignKeysTblLocalityMapStationExits = new HashSet<>(0);
        final HashSet<d_2.d_3> _indicesTblLocalityMapStationExits = new HashSet<d_2.d_3>(0);
        final d_2 _infoTblLocalityMapStationExits = new d_2("tbl_locality_map_station_exits", _columnsTblLocalityMapStationExits, _foreignKeysTblLocalityMapStationExits, _indicesTblLocalityMapStationExits);
        final d_2 _existingTblLocalityMapStationExits = d_2.a(db, "tbl_locality_map_station_exits");
        if (!_infoTblLocalityMapStationExits.equals(_existingTblLocalityMapStationExits)) {
          return new m_2.b_2(false, "tbl_locality_map_station_exits(smrt.media.wink.jetpack.data.database.LocalityMapStationExitsEntities).\n"
                  + " Expected:\n" + _infoTblLocalityMapStationExits + "\n"
                  + " Found:\n" + _existingTblLocalityMapStationExits);
        }
        final HashMap<String, d_2.a_2> _columnsTblIntelligentRecentSearch = new HashMap<String, d_2.a_2>(5);
        _columnsTblIntelligentRecentSearch.put("id", new d_2.a_2(1, 1, "id", "INTEGER", null, true));
        _columnsTblIntelligentRecentSearch.put("searchText", new d_2.a_2(0, 1, "searchText", "TEXT", null, true));
        _columnsTblIntelligentRecentSearch.put("type", new d_2.a_2(0, 1, "type", "TEXT", null, true));
        _columnsTblIntelligentRecentSearch.put("lines", new d_2.a_2(0, 1, "lines", "TEXT", null, true));
        _columnsTblIntelligentRecentSearch.put("codes", new d_2.a_2(0, 1, "codes", "TEXT", null, true));
        final HashSet _foreignKeysTblIntelligentRecentSearch = new HashSet<>(0);
        final HashSet<d_2.d_3> _indicesTblIntelligentRecentSearch = new HashSet<d_2.d_3>(1);
        // Name, unique flag, column list and ASC order must all match the CREATE UNIQUE INDEX
        // statement, or equals fails.
        _indicesTblIntelligentRecentSearch.add(new d_2.d_3("index_tbl_intelligent_recent_search_searchText", true, Arrays.asList("searchText"), Arrays.asList("ASC")));
        final d_2 _infoTblIntelligentRecentSearch = new d_2("tbl_intelligent_recent_search", _columnsTblIntelligentRecentSearch, _foreignKeysTblIntelligentRecentSearch, _indicesTblIntelligentRecentSearch);
        final d_2 _existingTblIntelligentRecentSearch = d_2.a(db, "tbl_intelligent_recent_search");
        if (!_infoTblIntelligentRecentSearch.equals(_existingTblIntelligentRecentSearch)) {
          return new m_2.b_2(false, "tbl_intelligent_recent_search(smrt.media.wink.jetpack.data.database.IntelligentRecentSearchEntities).\n"
                  + " Expected:\n" + _infoTblIntelligentRecentSearch + "\n"
                  + " Found:\n" + _existingTblIntelligentRecentSearch);
        }
        // Initial capacity equals the column count, for example 13 here, as in the other tables'
        // maps.
        final HashMap<String, d_2.a_2> _columnsTblStationInfo = new HashMap<String, d_2.a_2>(13);
        _columnsTblStationInfo.put("id", new d_2.a_2(1, 1, "id", "INTEGER", null, true));
        _columnsTblStationInfo.put("name", new d_2.a_2(0, 1, "name", "TEXT", null, true));
        _columnsTblStationInfo.put("code1", new d_2.a_2(0, 1, "code1", "TEXT", null, true));
        _columnsTblStationInfo.put("code2", new d_2.a_2(0, 1, "code2", "TEXT", null, true));
        _columnsTblStationInfo.put("code3", new d_2.a_2(0, 1, "code3", "TEXT", null, true));
        _columnsTblStationInfo.put("line1", new d_2.a_2(0, 1, "line1", "TEXT", null, true));
        _columnsTblStationInfo.put("line2", new d_2.a_2(0, 1, "line2", "TEXT", null, true));
        _columnsTblStationInfo.put("line3", new d_2.a_2(0, 1, "line3", "TEXT", null, true));
        _columnsTblStationInfo.put("numb1", new d_2.a_2(0, 1, "numb1", "TEXT", null, true));
        _columnsTblStationInfo.put("numb2", new d_2.a_2(0, 1, "numb2", "TEXT", null, true));
        _columnsTblStationInfo.put("numb3", new d_2.a_2(0, 1, "numb3", "TEXT", null, true));
        _columnsTblStationInfo.put("latitude", new d_2.a_2(0, 1, "latitude", "REAL", null, true));
        _columnsTblStationInfo.put("longitude", new d_2.a_2(0, 1, "longitude", "REAL", null, true));
        final HashSet _foreignKeysTblStationInfo = new HashSet<>(0);
        final HashSet<d_2.d_3> _indicesTblStationInfo = new HashSet<d_2.d_3>(0);
        final d_2 _infoTblStationInfo = new d_2("tbl_station_info", _columnsTblStationInfo, _foreignKeysTblStationInfo, _indicesTblStationInfo);
        final d_2 _existingTblStationInfo = d_2.a(db, "tbl_station_info");
        if (!_infoTblStationInfo.equals(_existingTblStationInfo)) {
          return new m_2.b_2(false, "tbl_station_info(smrt.media.wink.jetpack.data.database.StationInfoEntities).\n"
                  + " Expected:\n" + _infoTblStationInfo + "\n"
                  + " Found:\n" + _existingTblStationInfo);
        }
        final HashMap<String, d_2.a_2> _columnsTblRoutesSearch = new HashMap<String, d_2.a_2>(5);
        _columnsTblRoutesSearch.put("id", new d_2.a_2(1, 1, "id", "INTEGER", null, true));
        _columnsTblRoutesSearch.put("mainText", new d_2.a_2(0, 1, "mainText", "TEXT", null, true));
        _columnsTblRoutesSearch.put("secondaryText", new d_2.a_2(0, 1, "secondaryText", "TEXT", null, true));
        _columnsTblRoutesSearch.put("placeId", new d_2.a_2(0, 1, "placeId", "TEXT", null, true));
        _columnsTblRoutesSearch.put("type", new d_2.a_2(0, 1, "type", "TEXT", null, true));
        final HashSet _foreignKeysTblRoutesSearch = new HashSet<>(0);
        final HashSet<d_2.d_3> _indicesTblRoutesSearch = new HashSet<d_2.d_3>(1);
        _indicesTblRoutesSearch.add(new d_2.d_3("index_tbl_routes_search_mainText_type", true, Arrays.asList("mainText", "type"), Arrays.asList("ASC", "ASC")));
        final d_2 _infoTblRoutesSearch = new d_2("tbl_routes_search", _columnsTblRoutesSearch, _foreignKeysTblRoutesSearch, _indicesTblRoutesSearch);
        final d_2 _existingTblRoutesSearch = d_2.a(db, "tbl_routes_search");
        if (!_infoTblRoutesSearch.equals(_existingTblRoutesSearch)) {
          return new m_2.b_2(false, "tbl_routes_search(smrt.media.wink.jetpack.data.database.RoutesSearchEntities).\n"
                  + " Expected:\n" + _infoTblRoutesSearch + "\n"
                  + " Found:\n" + _existingTblRoutesSearch);
        }
        // Reached only when all five tables match.
        return new m_2.b_2(true, null);
      }
    }, "5d8568ffa46424fbe99eb9a2c306fe87", "abe579337312aad0c1f40acf89cfbe2d");
    final Context context = config.b;
    // Checked after the callback is built but before the helper is requested. A null context
    // therefore throws IllegalArgumentException, and config.a is never called.
    if (context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final w9.c_2.b_2 _sqliteConfig = new w9.c_2.b_2(context, config.c, _openCallback, false);
    final w9.c_2 _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public final g_2 d() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The five names must match the tables created in the open callback. Both maps are empty, so
    // no shadow tables or views are registered.
    return new g_2(this, _shadowTablesMap, _viewTables, "tbl_station_exits_nearby_place","tbl_locality_map_station_exits","tbl_intelligent_recent_search","tbl_station_info","tbl_routes_search");
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> h() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Every DAO interface maps to an empty list.
    _typeConvertersMap.put(StationExitsNearbyPlaceDao.class, Collections.emptyList());
    _typeConvertersMap.put(LocalityMapStationExitDao.class, Collections.emptyList());
    _typeConvertersMap.put(IntelligentRecentSearchDao.class, Collections.emptyList());
    _typeConvertersMap.put(ArrayListDao.class, Collections.emptyList());
    _typeConvertersMap.put(RoutesSearchDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<? extends t9.a_2>> g() {
    // A new, empty, mutable set is returned on each call.
    final HashSet<Class<? extends t9.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends t9.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List<t9.b_2> f() {
    // Arrays.asList over a zero-length array gives a fixed-size empty list, and calling add on it
    // throws UnsupportedOperationException.
    return Arrays.asList(new t9.b_2[0]);
  }

  @Override
  public IntelligentRecentSearchDao getStationInfoDao() {
    // Double-checked locking: the volatile field lets this unlocked read see a fully constructed
    // instance, and the second check under the lock stops two threads from each creating one. All
    // five getters lock on this, so they serialize with each other and with any other code that
    // synchronizes on this database.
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
    // Same double-checked pattern, creating LocalityMapStationExitDaoImpl.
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
    // Same double-checked pattern, creating RoutesSearchDaoImpl.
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
    // Same double-checked pattern, creating StationExitsNearbyPlaceDaoImpl.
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
    // Same double-checked pattern, creating ArrayListDaoImpl.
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
