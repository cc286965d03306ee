/*
 * Declares a Room database base class exposing five DAO getters, from which callers fetch the DAO
 * they need.
 */
package smrt.media.wink.jetpack.data.database

import app.dao.ArrayListDao
import app.dao.IntelligentRecentSearchDao
import app.dao.LocalityMapStationExitDao
import app.dao.RoutesSearchDao
import app.dao.StationExitsNearbyPlaceDao
import androidx.room.RoomDatabase

abstract class WinkVitalDatabase : RoomDatabase() {
    /**
     * Getter names do not match the returned DAO types, so choose a getter by its return type.
     */
    abstract fun getStationInfoDao(): IntelligentRecentSearchDao
    abstract fun getCampaignDao(): LocalityMapStationExitDao
    abstract fun getTrainScheduleDao(): RoutesSearchDao
    abstract fun getUserDao(): StationExitsNearbyPlaceDao
    abstract fun getCampaignStateDao(): ArrayListDao
}
