/*
 * Reads and writes station rows of tbl_station_info through Room on the caller's thread. insert
 * writes a whole list in one transaction through the insertion adapter. getAll maps every row the
 * cursor returns into a StationInfoEntities. deleteAll empties the table with a shared, reusable
 * statement. All three first assert that no suspending transaction is open.
 */
package app.dao;

import android.database.Cursor;

import java.util.ArrayList;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import smrt.media.wink.jetpack.data.database.StationInfoEntities;

/**
 * Room implementation of ArrayListDao over tbl_station_info.
 */
public final class ArrayListDaoImpl implements ArrayListDao {
    public final RoomDatabase __db;
    /**
     * Both helpers are built once per DAO against the same database. The delete statement is
     * handed out and taken back with acquire and release on each call.
     */
    public final StationInfoDeleteAllStatement __deleteAdapterOfStationInfoEntities;
    public final StationInfoInsertionAdapter __insertionAdapterOfStationInfoEntities;

    public ArrayListDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfStationInfoEntities = new StationInfoInsertionAdapter(database);
        this.__deleteAdapterOfStationInfoEntities = new StationInfoDeleteAllStatement(database);
    }

    @Override
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // The finally block releases the acquired statement even if the delete throws, so the next
        // deleteAll can reuse it.
        SupportSQLiteStatement acquire = this.__deleteAdapterOfStationInfoEntities.acquire();
        // endTransaction commits only if setTransactionSuccessful was reached; if
        // executeUpdateDelete throws, the delete is rolled back.
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__deleteAdapterOfStationInfoEntities.release(acquire);
        }
    }

    @Override
    public ArrayList getAll() {
        // The 0 is the count of bind arguments, since the query has none.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from tbl_station_info", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false);
        try {
            // Columns are resolved by name once, before any row is read. A missing column throws
            // IllegalArgumentException at this point.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int code1Index = CursorUtil.getColumnIndexOrThrow(cursor, "code1");
            int code2Index = CursorUtil.getColumnIndexOrThrow(cursor, "code2");
            int code3Index = CursorUtil.getColumnIndexOrThrow(cursor, "code3");
            int line1Index = CursorUtil.getColumnIndexOrThrow(cursor, "line1");
            int line2Index = CursorUtil.getColumnIndexOrThrow(cursor, "line2");
            int line3Index = CursorUtil.getColumnIndexOrThrow(cursor, "line3");
            int numb1Index = CursorUtil.getColumnIndexOrThrow(cursor, "numb1");
            int numb2Index = CursorUtil.getColumnIndexOrThrow(cursor, "numb2");
            int numb3Index = CursorUtil.getColumnIndexOrThrow(cursor, "numb3");
            int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
            int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
            // getCount only sizes the list up front. An empty table gives an empty list, not null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // The thirteen constructor arguments follow the column order of tbl_station_info:
                // id, name, the three codes, the three lines, the three numbs, then latitude and
                // longitude.
                arrayList.add(new StationInfoEntities(cursor.getInt(idIndex), cursor.getString(nameIndex), cursor.getString(code1Index), cursor.getString(code2Index), cursor.getString(code3Index), cursor.getString(line1Index), cursor.getString(line2Index), cursor.getString(line3Index), cursor.getString(numb1Index), cursor.getString(numb2Index), cursor.getString(numb3Index), cursor.getDouble(latitudeIndex), cursor.getDouble(longitudeIndex)));
            }
            return arrayList;
        } finally {
            // The cursor is closed and the query returned to Room's pool whether the loop finishes
            // or throws.
            cursor.close();
            query.release();
        }
    }

    @Override
    public void insert(ArrayList arrayList) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The whole list goes in under one transaction, so an exception from any row leaves
            // none of the list stored. Rows that hit a constraint are skipped by the INSERT OR
            // IGNORE in the adapter's query, not reported.
            this.__insertionAdapterOfStationInfoEntities.insert(arrayList);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
