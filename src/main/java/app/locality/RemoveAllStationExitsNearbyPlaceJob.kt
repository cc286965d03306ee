package app.locality

import app.repository.StationExitsNearbyPlaceRepository

/** Deletes every stored nearby place of the station exits; the call blocks, callers run it on IO. */
class RemoveAllStationExitsNearbyPlaceJob(private val repository: StationExitsNearbyPlaceRepository) {
    fun run() = repository.dao.deleteAll()
}
