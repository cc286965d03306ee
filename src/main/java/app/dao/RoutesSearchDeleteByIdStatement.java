/*
 * Supplies the SQL that deletes the route-search row whose id equals the one bound parameter,
 * through a shared compiled statement.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class RoutesSearchDeleteByIdStatement extends SharedSQLiteStatement {
    public RoutesSearchDeleteByIdStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM tbl_routes_search WHERE id = ?";
    }
}
