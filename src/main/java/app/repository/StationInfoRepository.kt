package app.repository

import app.dao.ArrayListDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import smrt.media.wink.jetpack.data.database.StationInfoEntities
import smrt.media.wink.jetpack.data.remote.model.StationInfoModel
import smrt.media.wink.jetpack.data.remote.model.asDomainModel
import smrt.media.wink.jetpack.data.remote.model.toEntity

class StationInfoRepository(
    private val source: ArrayListDao
) {
    /**
     * Starts empty; getAll returns whatever list this holds.
     */
    private var stations: List<StationInfoModel> = emptyList()

    // Loads the stations only when none are cached yet.
    suspend fun getAll(): List<StationInfoModel> = withContext(Dispatchers.IO) {
        // getAll() on the source is called again on every getAll while the list is empty.
        if (stations.isEmpty()) {

            withContext(Dispatchers.IO) {
                source.apply {
                    stations = getAll().map { (it as StationInfoEntities).asDomainModel() }
                }
            }

        }
        return@withContext stations
    }

    /** The stations stored in the table, read anew on each call. Blocking callers use IO. */
    suspend fun getStationInfoList(): List<StationInfoModel> = withContext(Dispatchers.IO) {
        source.getAll().map { (it as StationInfoEntities).asDomainModel() }
    }

    fun insert(stations: List<StationInfoModel>) = source.insert(ArrayList(stations.map { it.toEntity() }))

    fun deleteAll() = source.deleteAll()
}
