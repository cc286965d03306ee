/*
 * Fills the view model's mutablePlacesPhotos map with a photo state per place ID. It handles the
 * places one after another by collecting the photo flow from the view model's dispatcher. IDs
 * already in the map are skipped, so repeat calls do not fetch again.
 */
package app.search

import app.api.FlowResult
import smrt.media.wink.jetpack.domain.models.PlacesPhotoState
import smrt.media.wink.jetpack.presentation.viewmodel.HomeVitalViewModel

class LoadPlacesPhotosJob(
    private val placeIds: List<String>,
    private val viewModel: HomeVitalViewModel
) {
    // Loads the photos of every place that has no photo state yet
    suspend fun run() {
        placeIds.forEach { placeId ->
            if (viewModel.mutablePlacesPhotos.containsKey(placeId)) return@forEach
            else {
                // collect suspends until the flow completes, so the next place waits for this one.
                // Each emission overwrites the entry, so a Loading state is replaced by the later
                // Success or Failure.
                viewModel.dispatcher.getPlacesPhotos(placeId).collect {
                    when (it){
                        is FlowResult.Success -> {
                            // A Success with null data leaves the previous entry, such as the
                            // Loading state, unchanged.
                            if (it.data != null)
                                viewModel.mutablePlacesPhotos[placeId] = PlacesPhotoState(
                                    data = it.data,
                                )
                        }
                        is FlowResult.Failure -> viewModel.mutablePlacesPhotos[placeId] = PlacesPhotoState(
                            hasError = true
                        )
                        is FlowResult.Loading -> viewModel.mutablePlacesPhotos[placeId] = PlacesPhotoState(
                            isLoading = true
                        )
                        else -> {}
                    }
                }
            }
        }
    }
}
