/*
 * Implements the location DAO on a Room database. Writes and deletes run inside explicit
 * transactions. Reads use pooled RoomSQLiteQuery objects that must be released after use.
 * LocationInsertionAdapter and LocationListQuery reach the database and converters through this
 * object's fields.
 */
package app.location.data;

import android.database.Cursor;


import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.lifecycle.LiveData;
import androidx.room.util.DBUtil;

import smrt.media.wink.utils.location.data.db.MyLocationDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class LocationDaoImpl implements LocationDao {
    public final LocationConverters converters = new LocationConverters();
    public final RoomDatabase database;
    public final LocationInsertionAdapter insertionAdapter;
    public final LocationDeleteAllQuery deleteQuery;

    public LocationDaoImpl(MyLocationDatabase database) {
        this.database = database;
        this.insertionAdapter = new LocationInsertionAdapter(this, database);
        new AtomicBoolean(false);
        this.deleteQuery = new LocationDeleteAllQuery(database);
    }

    @Override
    public void insert(List<LocationEntity> locations) {
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        // The whole list goes in as one transaction. If the adapter throws, for example when
        // INSERT OR ABORT meets an existing id, setTransactionSuccessful is skipped and
        // endTransaction rolls back every row.
        database.beginTransaction();
        try {
            this.insertionAdapter.insert(locations);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public LiveData observeAll() {
        RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM my_location_table ORDER BY date DESC", 0);
        RoomDatabase database = this.database;
        // The LiveData re-runs LocationListQuery, newest date first, each time my_location_table
        // is invalidated. The false argument means the read is not wrapped in a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"my_location_table"}, false, new LocationListQuery(this, sql));
    }

    @Override
    public void deleteAll() {
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        LocationDeleteAllQuery query = this.deleteQuery;
        SupportSQLiteStatement statement = query.acquire();
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // The compiled statement goes back to the shared pool only after the transaction ends,
            // so the next deleteAll can reuse it.
            query.release(statement);
        }
    }

    @Override
    public int count() {
        RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM my_location_table", 0);
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, sql, false);
        try {
            // COUNT(*) always yields one row, so the 0 branch only covers a cursor that has no
            // row.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            sql.release();
        }
    }
}
