/*
 * Maps a station-exit entity onto a positional insert statement and binds its six fields in the
 * order of the column list.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import smrt.media.wink.jetpack.data.database.LocalityMapStationExitsEntities;

public final class LocalityMapStationExitInsertionAdapter extends EntityInsertionAdapter {
    public LocalityMapStationExitInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) stores NULL for an id of 0, so 0 means no id was given; any other id is
        // used as is, or the row is ignored if it exists.
        return "INSERT OR IGNORE INTO `tbl_locality_map_station_exits` (`id`,`station`,`exit`,`latitude`,`longitude`,`wheelchair`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        LocalityMapStationExitsEntities value = (LocalityMapStationExitsEntities) obj;
        statement.bindLong(1, value.getId());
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
        // Coordinates are primitive doubles, so they are always bound with no null check.
        statement.bindDouble(4, value.getLatitude());
        statement.bindDouble(5, value.getLongitude());
        // Stored as 1 or 0, which the DAO reads back as true only when the value is nonzero.
        statement.bindLong(6, value.getWheelchair() ? 1L : 0L);
    }
}
