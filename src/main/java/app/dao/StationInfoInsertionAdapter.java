/*
 * Maps one StationInfoEntities to one row of tbl_station_info. createQuery gives the statement,
 * and bind fills its thirteen placeholders from the entity's getters in the same order as the
 * column list.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import smrt.media.wink.jetpack.data.database.StationInfoEntities;

public final class StationInfoInsertionAdapter extends EntityInsertionAdapter {
    public StationInfoInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL. OR IGNORE skips, without error, a row that
        // breaks a constraint such as a repeated key.
        return "INSERT OR IGNORE INTO `tbl_station_info` (`id`,`name`,`code1`,`code2`,`code3`,`line1`,`line2`,`line3`,`numb1`,`numb2`,`numb3`,`latitude`,`longitude`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        // The cast throws ClassCastException if the list passed to insert holds anything other
        // than StationInfoEntities.
        StationInfoEntities value = (StationInfoEntities) obj;
        statement.bindLong(1, value.getId());
        statement.bindString(2, value.getName());
        statement.bindString(3, value.getCode1());
        statement.bindString(4, value.getCode2());
        statement.bindString(5, value.getCode3());
        statement.bindString(6, value.getLine1());
        statement.bindString(7, value.getLine2());
        statement.bindString(8, value.getLine3());
        statement.bindString(9, value.getNumb1());
        statement.bindString(10, value.getNumb2());
        statement.bindString(11, value.getNumb3());
        statement.bindDouble(12, value.getLatitude());
        statement.bindDouble(13, value.getLongitude());
    }
}
