/*
 * Binds one DatabaseGate to the insert statement that GateDaoImpl.insert runs for each gate,
 * mapping fields to the eleven placeholders in the column order listed in createQuery.
 */
package app.gate;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class GateInsertionAdapter extends EntityInsertionAdapter {

    public GateInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // OR IGNORE makes SQLite skip a row that would violate a uniqueness constraint, keeping
        // the stored row instead of replacing it or failing.
        return "INSERT OR IGNORE INTO `DatabaseGate` (`assetId`,`coordinates`,`radius`,`interval`,`pushHeader`,`pushMsg`,`linkTo`,`pinImg`,`pinDesc`,`updatedAt`,`campaignId`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object value) {
        // Placeholder numbers are 1-based and must match the column list above; nullable fields
        // bind NULL explicitly so a reused statement never keeps the previous gate's value.
        DatabaseGate entity = (DatabaseGate) value;
        statement.bindLong(1, entity.assetId);
        if (entity.coordinates == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.coordinates);
        }
        // The float radius is widened to double for binding; interval and linkTo are always bound
        // as numbers.
        statement.bindDouble(3, entity.radius);
        statement.bindLong(4, entity.interval);
        if (entity.pushHeader == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.pushHeader);
        }
        if (entity.pushMsg == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.pushMsg);
        }
        statement.bindLong(7, entity.linkTo);
        if (entity.pinImg == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, entity.pinImg);
        }
        if (entity.pinDesc == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, entity.pinDesc);
        }
        if (entity.updatedAt == null) {
            statement.bindNull(10);
        } else {
            statement.bindLong(10, entity.updatedAt);
        }
        if (entity.campaignId == null) {
            statement.bindNull(11);
        } else {
            statement.bindLong(11, entity.campaignId);
        }
    }
}
