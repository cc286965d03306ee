/*
 * Converts nearby place models for station exits into entities and inserts them all through the
 * view model's nearbyPlaceRepository.
 */
package app.search

import app.repository.StationExitsNearbyPlaceInsertAllContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import smrt.media.wink.jetpack.data.database.StationExitsNearbyPlaceEntities
import smrt.media.wink.jetpack.presentation.model.StationExitsNearbyPlaceModel
import smrt.media.wink.jetpack.presentation.viewmodel.LocalityMapViewModel

class InsertNearbyPlacesJob(
    private val viewModel: LocalityMapViewModel,
    private val nearbyPlaces: List<StationExitsNearbyPlaceModel>
) {

    /**
     * Maps the supplied [StationExitsNearbyPlaceModel] list to
     * [StationExitsNearbyPlaceEntities] and inserts them all on the
     * IO dispatcher.
     */
    suspend fun run() {
        val entities = nearbyPlaces.map {
            // A null exit becomes an empty string. The other fields are copied unchanged.
            StationExitsNearbyPlaceEntities(
                station   = it.station,
                exit      = it.exit ?: "",
                location  = it.location,
                latitude  = it.latitude,
                longitude = it.longitude
            )
        }
        // The mapping runs in the caller's context. Only the insert moves to IO, and run resumes
        // after it completes.
        withContext(Dispatchers.IO) {
            StationExitsNearbyPlaceInsertAllContinuation(viewModel.nearbyPlaceRepository, entities).run()
        }
    }

}
