package smrt.media.wink.utils.location.data.db

import androidx.room.RoomDatabase
import app.location.data.LocationDao

/**
 * The "my-location-database" Room database (table my_location_table). MyLocationDatabase_Impl is the concrete
 * subclass; LocationRepository.Factory builds it once and keeps it in [instance].
 */
abstract class MyLocationDatabase : RoomDatabase() {
    abstract fun locationDao(): LocationDao

    companion object {
        @Volatile
        var instance: MyLocationDatabase? = null
    }
}
