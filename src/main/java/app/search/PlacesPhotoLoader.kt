package app.search

import app.api.FlowResult
import smrt.media.wink.jetpack.domain.models.PlacesPhotoState
import smrt.media.wink.jetpack.presentation.viewmodel.IntelligentSearchViewModel

/**
 * A utility class responsible for loading photos associated with places in the search result.
 */
class PlacesPhotoLoader(private val viewModel: IntelligentSearchViewModel) {
    /**
     * Loads photos for each place in the search result.
     */
    suspend fun load() {
        // The state is read once, so later search results don't change this run. Places are
        // handled one at a time.
        val state = viewModel.placeSearchResultState.value

        // Stop when there is no search result data
        val data = state.data?.data ?: return

        // Iterate over each item in the 'data' list
        data.forEach { data ->
            if (viewModel.placesPhotos.containsKey(data.id)) {
                // Any existing entry, including loading or failed, is skipped, so each id is
                // fetched at most once.
                return@forEach
            }

            // Load photos for the current item
            viewModel.photoRepository.getPlacePhotos(data.id).collect { state ->
                when (state) {
                    // Update the photos map in the ViewModel with the successful response
                    is FlowResult.Success -> {
                        val successState = state.data
                        // A success with null data keeps the earlier entry, usually the loading
                        // state.
                        if (successState != null) {
                            viewModel.placesPhotos[data.id] = PlacesPhotoState(data = successState)
                        }
                    }
                    // Handle the failure by setting the noInternet flag to true
                    is FlowResult.Failure -> {
                        viewModel.placesPhotos[data.id] = PlacesPhotoState(hasError = true)
                    }
                    is FlowResult.Loading -> {
                        viewModel.placesPhotos[data.id] = PlacesPhotoState(isLoading = true)
                    }
                }
            }
        }
    }
}
