/*
 * Supplies the SQL that GateDaoImpl.deleteAll runs to empty the databasegate table, reused through
 * Room's shared statement.
 */
package app.gate;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllStatement extends SharedSQLiteStatement {

    public DeleteAllStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM databasegate";
    }
}
