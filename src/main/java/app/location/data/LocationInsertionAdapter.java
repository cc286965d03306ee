/*
 * Turns LocationEntity objects into rows of my_location_table. Room compiles the insert SQL, then
 * calls bind once per entity to fill the five placeholders. The conversions mirror those
 * LocationListQuery applies when reading, so values round-trip.
 */
package app.location.data;

import java.util.Date;
import java.util.UUID;

import androidx.room.EntityInsertionAdapter;
import smrt.media.wink.utils.location.data.db.MyLocationDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class LocationInsertionAdapter extends EntityInsertionAdapter {
    public final LocationDaoImpl dao;

    public LocationInsertionAdapter(LocationDaoImpl dao, MyLocationDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a row with an existing id fail the statement instead of replacing the
        // stored row.
        return "INSERT OR ABORT INTO `my_location_table` (`id`,`latitude`,`longitude`,`foreground`,`date`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        LocationEntity location = (LocationEntity) value;
        LocationDaoImpl daoImpl = this.dao;
        daoImpl.converters.getClass();
        // Placeholders are 1-based and follow the column order in createQuery. The id is bound as
        // UUID text, and a null id binds NULL.
        UUID uuid = location.id;
        String uuidStr = null;
        if (uuid != null) {
            uuidStr = uuid.toString();
        }
        if (uuidStr == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, uuidStr);
        }
        statement.bindDouble(2, location.latitude);
        statement.bindDouble(3, location.longitude);
        // foreground is stored as 0 or 1. date is stored as milliseconds since the epoch, so a
        // Date 1500 ms after the epoch binds 1500. A null date binds NULL.
        statement.bindLong(4, (long) (location.foreground ? 1 : 0));
        daoImpl.converters.getClass();
        Date date = location.date;
        Long epoch = null;
        if (date != null) {
            epoch = Long.valueOf(date.getTime());
        }
        if (epoch == null) {
            statement.bindNull(5);
        } else {
            statement.bindLong(5, epoch.longValue());
        }
    }
}
