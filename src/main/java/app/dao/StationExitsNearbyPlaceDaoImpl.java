/*
 * Stores nearby places for station exits through Room, but reads them back as presentation models
 * instead of the stored entity type. Inserts take the entity type; getAll builds
 * StationExitsNearbyPlaceModel objects from five columns and does not read id. Each write runs
 * inside a transaction that commits only if the statement finishes, and the shared delete
 * statement is released in finally.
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

import smrt.media.wink.jetpack.data.database.StationExitsNearbyPlaceEntities;
import smrt.media.wink.jetpack.presentation.model.StationExitsNearbyPlaceModel;

public final class StationExitsNearbyPlaceDaoImpl implements StationExitsNearbyPlaceDao {
    public final RoomDatabase __db;
    /**
     * Holds the statement that deletes every row; deleteAll is its only user.
     */
    public final StationExitsNearbyPlaceDeleteAllStatement __deleteAdapterOfStationExitsNearbyPlaceEntities;
    public final StationExitsNearbyPlaceInsertionAdapter __insertionAdapterOfStationExitsNearbyPlaceEntities;

    public StationExitsNearbyPlaceDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfStationExitsNearbyPlaceEntities = new StationExitsNearbyPlaceInsertionAdapter(database);
        this.__deleteAdapterOfStationExitsNearbyPlaceEntities = new StationExitsNearbyPlaceDeleteAllStatement(database);
    }

    @Override
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__deleteAdapterOfStationExitsNearbyPlaceEntities.acquire();
        this.__db.beginTransaction();
        try {
            // Empties the table in one statement, so inside the transaction the table is cleared
            // completely or not at all.
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__deleteAdapterOfStationExitsNearbyPlaceEntities.release(acquire);
        }
    }

    @Override
    public ArrayList getAll() {
        // There is no ORDER BY, so row order is whatever SQLite returns.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from tbl_station_exits_nearby_place", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false);
        try {
            // The id column is never looked up, so the returned models carry no id.
            int stationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "station");
            int exitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "exit");
            int locationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "location");
            int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
            int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
            // Presized to the row count; an empty table gives an empty list.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // The model takes station, location, latitude, longitude, then exit
                arrayList.add(new StationExitsNearbyPlaceModel(cursor.isNull(stationIndex) ? null : cursor.getString(stationIndex), cursor.isNull(locationIndex) ? null : cursor.getString(locationIndex), cursor.getDouble(latitudeIndex), cursor.getDouble(longitudeIndex), cursor.isNull(exitIndex) ? null : cursor.getString(exitIndex)));
            }
            // The list holds models rather than entities, so callers cannot pass these items back
            // to insert as they are.
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void insert(List<StationExitsNearbyPlaceEntities> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The list is inserted in one transaction, so a throwing row undoes the whole batch;
            // rows with an existing id are skipped by OR IGNORE.
            this.__insertionAdapterOfStationExitsNearbyPlaceEntities.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
