/*
 * Reads and writes the station-exit table through Room, with one shared delete statement, one
 * insertion adapter and two queries. Writes run inside a transaction that is marked successful
 * only after the statement finishes, and finally ends it, so a failure rolls back. Both reads map
 * rows to entities the same way and differ only in the WHERE clause and its one bound argument.
 * Pooled queries and cursors are released in finally blocks.
 */
package app.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import smrt.media.wink.jetpack.data.database.LocalityMapStationExitsEntities;

public final class LocalityMapStationExitDaoImpl implements LocalityMapStationExitDao {
    /**
     * Database shared by the delete statement and the insertion adapter, which are both built from
     * it in the constructor.
     */
    public final RoomDatabase __db;
    /**
     * Despite its name, this field holds the statement that deletes every row, not just one
     * entity.
     */
    public final LocalityMapStationExitDeleteAllStatement __deleteAdapterOfLocalityMapStationExitsEntities;
    public final LocalityMapStationExitInsertionAdapter __insertionAdapterOfLocalityMapStationExitsEntities;

    public LocalityMapStationExitDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfLocalityMapStationExitsEntities = new LocalityMapStationExitInsertionAdapter(database);
        this.__deleteAdapterOfLocalityMapStationExitsEntities = new LocalityMapStationExitDeleteAllStatement(database);
    }

    @Override
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__deleteAdapterOfLocalityMapStationExitsEntities.acquire();
        this.__db.beginTransaction();
        try {
            // Deletes all rows in one statement inside the transaction, so the table is emptied
            // completely or, if it fails, left as it was.
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // The release comes after endTransaction and runs even if the delete throws, which
            // frees the shared statement for reuse.
            this.__deleteAdapterOfLocalityMapStationExitsEntities.release(acquire);
        }
    }

    @Override
    public ArrayList getAll() {
        // The query has no ORDER BY, so row order is whatever SQLite returns.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from tbl_locality_map_station_exits", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int stationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "station");
            int exitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "exit");
            int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
            int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
            int wheelchairIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wheelchair");
            // Presized to the row count; an empty table gives an empty list.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Wheelchair is stored as an integer and any nonzero value reads as true, e.g. 1
                // gives true and 0 gives false; latitude and longitude use getDouble, so a NULL
                // there reads as 0.0.
                arrayList.add(new LocalityMapStationExitsEntities(cursor.getInt(idIndex), cursor.isNull(stationIndex) ? null : cursor.getString(stationIndex), cursor.isNull(exitIndex) ? null : cursor.getString(exitIndex), cursor.getDouble(latitudeIndex), cursor.getDouble(longitudeIndex), cursor.getInt(wheelchairIndex) != 0));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public ArrayList getByStation(String station) {
        // COLLATE NOCASE compares ASCII letters without case, so "abc" matches a stored "ABC"; the
        // 1 is the number of bind arguments.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from tbl_locality_map_station_exits where station = ? COLLATE NOCASE", 1);
        // A null station binds SQL NULL, and `station = NULL` matches no row, so the list comes
        // back empty.
        if (station == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, station);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int stationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "station");
            int exitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "exit");
            int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
            int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
            int wheelchairIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wheelchair");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Builds each entity the same way as getAll, so wheelchair is nonzero-means-true
                // here too.
                arrayList.add(new LocalityMapStationExitsEntities(cursor.getInt(idIndex), cursor.isNull(stationIndex) ? null : cursor.getString(stationIndex), cursor.isNull(exitIndex) ? null : cursor.getString(exitIndex), cursor.getDouble(latitudeIndex), cursor.getDouble(longitudeIndex), cursor.getInt(wheelchairIndex) != 0));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void insert(List<LocalityMapStationExitsEntities> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The whole list is inserted in one transaction: if any row throws, none are kept,
            // while rows whose id already exists are skipped by OR IGNORE.
            this.__insertionAdapterOfLocalityMapStationExitsEntities.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
