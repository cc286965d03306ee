/*
 * Reads every location row for the LiveData built in LocationDaoImpl.observeAll. Each cursor row
 * becomes a LocationEntity through the reverse of LocationInsertionAdapter's conversions. Room
 * calls call() on each invalidation and reuses the one query object. That object is released only
 * when this instance is finalized.
 */
package app.location.data;

import android.database.Cursor;


import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class LocationListQuery implements Callable {
    public final LocationDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public LocationListQuery(LocationDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() throws Exception {
        RoomDatabase database = this.dao.database;
        LocationConverters converters = this.dao.converters;
        Cursor cursor = DBUtil.query(database, this.statement, false);
        try {
            // Column indexes are looked up once by name, so the result does not depend on the
            // column order of SELECT *. A missing column throws.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int latIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
            int lonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
            int fgIndex = CursorUtil.getColumnIndexOrThrow(cursor, "foreground");
            int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            // getCount only presizes the list. Rows keep the query's newest-first order.
            ArrayList result = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String idStr = null;
                if (!cursor.isNull(idIndex)) {
                    idStr = cursor.getString(idIndex);
                }
                converters.getClass();
                // A NULL id leaves idStr null. UUID.fromString then throws, which ends the whole
                // read.
                UUID id = UUID.fromString(idStr);
                double lat = cursor.getDouble(latIndex);
                double lon = cursor.getDouble(lonIndex);
                // Any nonzero stored value reads as true. A NULL date becomes a null Date, not the
                // epoch.
                boolean foreground = cursor.getInt(fgIndex) != 0;
                Object dateVal = cursor.isNull(dateIndex) ? null : Long.valueOf(cursor.getLong(dateIndex));
                Date date = null;
                if (dateVal != null) {
                    date = new Date(((Long) dateVal).longValue());
                }
                result.add(new LocationEntity(id, lat, lon, foreground, date));
            }
            return result;
        } finally {
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        this.statement.release();
    }
}
