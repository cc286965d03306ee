/*
 * Supplies the SQL that deletes every route-search row whose type equals the bound parameter,
 * through a shared compiled statement.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class RoutesSearchDeleteByTypeStatement extends SharedSQLiteStatement {
    public RoutesSearchDeleteByTypeStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM tbl_routes_search WHERE type = ?";
    }
}
