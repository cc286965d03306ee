/*
 * Maps a nearby-place entity onto a positional insert statement and binds its six fields in the
 * order of the column list.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import smrt.media.wink.jetpack.data.database.StationExitsNearbyPlaceEntities;

public final class StationExitsNearbyPlaceInsertionAdapter extends EntityInsertionAdapter {
    public StationExitsNearbyPlaceInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) stores NULL for an id of 0, so 0 means no id was given; any other id is
        // used as is, or the row is skipped if it exists.
        return "INSERT OR IGNORE INTO `tbl_station_exits_nearby_place` (`id`,`station`,`exit`,`location`,`latitude`,`longitude`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        // The cast throws ClassCastException if an object of any other type is passed.
        StationExitsNearbyPlaceEntities value = (StationExitsNearbyPlaceEntities) obj;
        statement.bindLong(1, value.getId());
        // Text fields bind NULL when absent, since bindString rejects null; here exit is bound
        // before location, unlike the order of the model constructor.
        if (value.getStation() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, value.getStation());
        }
        if (value.getExit() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, value.getExit());
        }
        if (value.getLocation() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, value.getLocation());
        }
        // Latitude and longitude are primitive doubles, so they always bind with no null check.
        statement.bindDouble(5, value.getLatitude());
        statement.bindDouble(6, value.getLongitude());
    }
}
