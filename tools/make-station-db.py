#!/usr/bin/env python3
# Makes src/main/assets/database/wink_vital.db, the pre-packaged database the app's WinkVitalDatabase opens with
# Room's createFromAsset("database/wink_vital.db") on first start: the schema of WinkVitalDatabase_Impl (version 12,
# its identity hash) with the station tables filled from the raw CSV files in src/main/res/raw, field by field as
# the app's own parsers read them (StationInfoParser, LocalityMapStationExitsParser, StationExitsNearbyParser).
# Run it again after editing those CSV files.
import os, sqlite3, sys

base = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..')
raw = os.path.join(base, 'src/main/res/raw')
out = os.path.join(base, 'src/main/assets/database/wink_vital.db')

def rows(name):
    with open(os.path.join(raw, name), encoding='utf-8') as f:
        lines = f.read().splitlines()[1:]          # the first line is a header, as the app skips it
    return [l.split(',') for l in lines if l.strip()]

if os.path.exists(out): os.remove(out)
db = sqlite3.connect(out)
for sql in [
    "CREATE TABLE IF NOT EXISTS `tbl_station_exits_nearby_place` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `station` TEXT NOT NULL, `exit` TEXT NOT NULL, `location` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL)",
    "CREATE TABLE IF NOT EXISTS `tbl_locality_map_station_exits` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `station` TEXT NOT NULL, `exit` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `wheelchair` INTEGER NOT NULL)",
    "CREATE TABLE IF NOT EXISTS `tbl_intelligent_recent_search` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `searchText` TEXT NOT NULL, `type` TEXT NOT NULL, `lines` TEXT NOT NULL, `codes` TEXT NOT NULL)",
    "CREATE UNIQUE INDEX IF NOT EXISTS `index_tbl_intelligent_recent_search_searchText` ON `tbl_intelligent_recent_search` (`searchText`)",
    "CREATE TABLE IF NOT EXISTS `tbl_station_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `code1` TEXT NOT NULL, `code2` TEXT NOT NULL, `code3` TEXT NOT NULL, `line1` TEXT NOT NULL, `line2` TEXT NOT NULL, `line3` TEXT NOT NULL, `numb1` TEXT NOT NULL, `numb2` TEXT NOT NULL, `numb3` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL)",
    "CREATE TABLE IF NOT EXISTS `tbl_routes_search` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mainText` TEXT NOT NULL, `secondaryText` TEXT NOT NULL, `placeId` TEXT NOT NULL, `type` TEXT NOT NULL)",
    "CREATE UNIQUE INDEX IF NOT EXISTS `index_tbl_routes_search_mainText_type` ON `tbl_routes_search` (`mainText`, `type`)",
    "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)",
    "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5d8568ffa46424fbe99eb9a2c306fe87')",
]:
    db.execute(sql)
for p in rows('station_information.csv'):
    db.execute("INSERT INTO tbl_station_info (name,code1,code2,code3,line1,line2,line3,numb1,numb2,numb3,latitude,longitude) "
               "VALUES (?,?,?,?,?,?,?,?,?,?,?,?)", p[0:10] + [float(p[10] or 0), float(p[11] or 0)])
for p in rows('vicinity_map_station_exits.csv'):
    db.execute("INSERT INTO tbl_locality_map_station_exits (station,exit,latitude,longitude,wheelchair) VALUES (?,?,?,?,?)",
               [p[0], p[1], float(p[2]), float(p[3]), 1 if p[4] == 'TRUE' else 0])
for p in rows('station_exits_nearby_places.csv'):
    name = p[2][1:-1] if len(p[2]) > 1 and p[2][0] == p[2][-1] == '"' else p[2]
    db.execute("INSERT INTO tbl_station_exits_nearby_place (station,exit,location,latitude,longitude) VALUES (?,?,?,?,?)",
               [p[0], p[1], name, float(p[3]), float(p[4])])
db.execute("PRAGMA user_version = 12")
db.commit()
db.close()
print(out)
