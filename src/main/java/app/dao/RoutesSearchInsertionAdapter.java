/*
 * Maps a route-search entity onto a positional insert statement and binds its five fields in the
 * order of the column list.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import smrt.media.wink.jetpack.data.database.RoutesSearchEntities;

public final class RoutesSearchInsertionAdapter extends EntityInsertionAdapter {
    public RoutesSearchInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so 0 means no id was given; id 4 is stored as
        // 4, or ignored if 4 already exists.
        return "INSERT OR IGNORE INTO `tbl_routes_search` (`id`,`mainText`,`secondaryText`,`placeId`,`type`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        // The cast throws ClassCastException if an object of any other type is passed.
        RoutesSearchEntities value = (RoutesSearchEntities) obj;
        statement.bindLong(1, value.getId());
        // Each text field binds NULL when absent, since bindString rejects null; positions 2 to 5
        // follow the column list.
        if (value.getMainText() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, value.getMainText());
        }
        if (value.getSecondaryText() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, value.getSecondaryText());
        }
        if (value.getPlaceId() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, value.getPlaceId());
        }
        if (value.getType() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, value.getType());
        }
    }
}
