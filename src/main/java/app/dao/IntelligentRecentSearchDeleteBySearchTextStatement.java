/*
 * Supplies the SQL that deletes recent-search rows whose searchText equals the one bound
 * parameter; every matching row is removed, duplicates included.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class IntelligentRecentSearchDeleteBySearchTextStatement extends SharedSQLiteStatement {
    public IntelligentRecentSearchDeleteBySearchTextStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM tbl_intelligent_recent_search WHERE searchText = ?";
    }
}
