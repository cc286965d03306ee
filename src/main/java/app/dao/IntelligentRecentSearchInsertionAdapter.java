/*
 * Maps a recent-search entity onto a positional insert statement and binds its five fields in the
 * order of the column list.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import smrt.media.wink.jetpack.data.database.IntelligentRecentSearchEntities;

public final class IntelligentRecentSearchInsertionAdapter extends EntityInsertionAdapter {
    public IntelligentRecentSearchInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so 0 means no id was given; id 9 is inserted as
        // 9, or skipped by OR IGNORE if 9 already exists.
        return "INSERT OR IGNORE INTO `tbl_intelligent_recent_search` (`id`,`searchText`,`type`,`lines`,`codes`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        // The cast throws ClassCastException if any other type is passed in.
        IntelligentRecentSearchEntities value = (IntelligentRecentSearchEntities) obj;
        statement.bindLong(1, value.getId());
        // Each text field binds NULL when absent, because bindString rejects null; positions 2 to
        // 5 must match the column list above.
        if (value.getSearchText() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, value.getSearchText());
        }
        if (value.getType() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, value.getType());
        }
        if (value.getLines() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, value.getLines());
        }
        if (value.getCodes() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, value.getCodes());
        }
    }
}
