/*
 * Runs RemoveAllStationExitsNearbyPlaceJob against the view model's nearby-place repository on the
 * IO dispatcher, suspending the caller until the job returns.
 */
package app.search

import app.locality.RemoveAllStationExitsNearbyPlaceJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import smrt.media.wink.jetpack.presentation.viewmodel.LocalityMapViewModel

class RemoveStationExitsCoroutine(
    private val viewModel: LocalityMapViewModel
) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            RemoveAllStationExitsNearbyPlaceJob(viewModel.nearbyPlaceRepository).run()
        }
    }
}
