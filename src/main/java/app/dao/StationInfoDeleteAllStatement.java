/*
 * Supplies the SQL that ArrayListDaoImpl.deleteAll acquires and reuses to remove every row of
 * tbl_station_info.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class StationInfoDeleteAllStatement extends SharedSQLiteStatement {
    public StationInfoDeleteAllStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM tbl_station_info";
    }
}
