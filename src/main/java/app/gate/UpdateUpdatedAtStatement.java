/*
 * Holds the parameterised update that GateDaoImpl.updateUpdatedAt runs; placeholder 1 takes the
 * new updatedAt and placeholder 2 the assetId.
 */
package app.gate;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateUpdatedAtStatement extends SharedSQLiteStatement {

    public UpdateUpdatedAtStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "UPDATE databasegate SET updatedAt = ? WHERE assetId = ?";
    }
}
