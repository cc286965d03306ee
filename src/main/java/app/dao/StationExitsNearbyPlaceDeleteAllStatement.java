/*
 * Supplies the SQL that removes every row from the nearby-place table, compiled once and shared
 * through acquire and release.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class StationExitsNearbyPlaceDeleteAllStatement extends SharedSQLiteStatement {
    public StationExitsNearbyPlaceDeleteAllStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM tbl_station_exits_nearby_place";
    }
}
