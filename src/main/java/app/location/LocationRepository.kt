/*
 * Stores logged locations in a Room database and hands out one shared repository per process.
 * Factory.getInstance builds the repository lazily with double-checked locking. In the same way,
 * it creates the shared database and LocationUpdatesManager if they do not exist yet. Writes go
 * through addLocations, which runs on the supplied executor and replaces the stored rows inside
 * one transaction.
 */
package app.location

import android.content.Context
import androidx.room.Room
import app.location.data.LocationDao
import app.location.data.LocationEntity
import java.util.concurrent.ExecutorService
import smrt.media.wink.utils.location.data.db.MyLocationDatabase

class LocationRepository {

    private val database: MyLocationDatabase
    private val locationDao: LocationDao
    /**
     * Runs every database write off the caller's thread. Only the executor passed to the
     * getInstance call that creates the repository is kept; later arguments are ignored.
     */
    private val executor: ExecutorService

    constructor(
        database: MyLocationDatabase,
        locationUpdatesManager: LocationUpdatesManager,
        executor: ExecutorService
    ) {
        this.executor = executor
        this.database = database
        locationDao = database.locationDao()
        val trackingState = locationUpdatesManager.trackingState
    }

    /** Replaces the logged locations with [locations], on the executor (Room must not run on the main thread). */
    fun addLocations(locations: List<LocationEntity>) {
        executor.execute {
            // Running the delete and insert in one transaction means a failed insert rolls back
            // the delete as well, so the old rows stay.
            database.runInTransaction(Runnable {
                // The count check skips deleteAll when the table is already empty. If locations is
                // an empty list, the table ends up empty.
                if (locationDao.count() > 0) {
                    locationDao.deleteAll()
                }
                locationDao.insert(locations)
            })
        }
    }

    class Factory {

        fun getInstance(
            context: Context,
            executor: ExecutorService
        ): LocationRepository {
            // The first check reads the volatile instance without locking. The second check,
            // inside synchronized, stops two threads that both saw null from building two
            // repositories. context and executor are used only by the call that creates the
            // instance.
            return LocationRepository.instance
                ?: synchronized(this) {
                    LocationRepository.instance
                        ?: LocationRepository(
                            database = MyLocationDatabase.instance
                                ?: synchronized(MyLocationDatabase.Companion) {
                                    MyLocationDatabase.instance
                                        ?: Room.databaseBuilder(
                                            context,
                                            MyLocationDatabase::class.java,
                                            "my-location-database"
                                        ).build().also { MyLocationDatabase.instance = it }
                                },
                            locationUpdatesManager = LocationUpdatesManager.instance
                                ?: synchronized(LocationUpdatesManager.Companion) {
                                    LocationUpdatesManager.instance
                                        ?: LocationUpdatesManager(context)
                                            .also { LocationUpdatesManager.instance = it }
                                },
                            executor = executor
                        ).also { LocationRepository.instance = it }
                }
        }
    }

    companion object {

        /**
         * Volatile, so a repository published by one thread is seen fully built by other threads
         * doing the unlocked first check.
         */
        @Volatile
        private var instance: LocationRepository? = null
        val factory = Factory()
    }
}
