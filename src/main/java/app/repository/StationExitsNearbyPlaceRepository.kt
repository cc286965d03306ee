package app.repository

import app.dao.StationExitsNearbyPlaceDao
import smrt.media.wink.jetpack.data.database.StationExitsNearbyPlaceEntities
import smrt.media.wink.jetpack.presentation.model.StationExitsNearbyPlaceModel

/**
 * The places near each station exit, kept on the device (table tbl_station_exits_nearby_place).
 * The calls block; callers run them on the IO dispatcher.
 */
class StationExitsNearbyPlaceRepository(val dao: StationExitsNearbyPlaceDao) {
    fun loadNearbyPlaces(): List<StationExitsNearbyPlaceModel> =
        dao.getAll().map { it as StationExitsNearbyPlaceModel }
}

/** Stores [entities]; rows already there are kept. */
class StationExitsNearbyPlaceInsertAllContinuation(
    private val repository: StationExitsNearbyPlaceRepository,
    private val entities: List<StationExitsNearbyPlaceEntities>,
) {
    fun run() = repository.dao.insert(entities)
}
