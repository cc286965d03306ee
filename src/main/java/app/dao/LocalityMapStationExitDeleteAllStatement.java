/*
 * Supplies the SQL that removes every row from the station-exit table, compiled once and shared
 * through acquire and release.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class LocalityMapStationExitDeleteAllStatement extends SharedSQLiteStatement {
    public LocalityMapStationExitDeleteAllStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM tbl_locality_map_station_exits";
    }
}
