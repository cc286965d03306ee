/*
 * Gives Room a reusable statement that removes every row of my_location_table. LocationDaoImpl
 * acquires it and releases it around each deleteAll.
 */
package app.location.data;

import androidx.room.SharedSQLiteStatement;
import smrt.media.wink.utils.location.data.db.MyLocationDatabase;

public final class LocationDeleteAllQuery extends SharedSQLiteStatement {
    public LocationDeleteAllQuery(MyLocationDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM my_location_table";
    }
}
