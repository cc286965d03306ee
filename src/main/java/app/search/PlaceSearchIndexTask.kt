/*
 * Runs one place search for a station and stores the outcome in a given slot of the view model's
 * place-search states. It fills the URL template's placeholders from the station name and
 * coordinates, then parses the response with Gson. Each returned place that has no photo state yet
 * then has its photos fetched, and the progress goes into photoStates.
 */
package app.search

import androidx.lifecycle.viewModelScope
import app.api.FlowResult
import app.network.CampaignFetcher
import com.google.gson.Gson
import kotlinx.coroutines.launch
import smrt.media.wink.jetpack.data.remote.model.PlaceSearchResultModel
import smrt.media.wink.jetpack.domain.models.PlacesPhotoState
import smrt.media.wink.jetpack.domain.models.PlaceSearchResultState
import smrt.media.wink.jetpack.presentation.viewmodel.StationViewModel
import java.util.Locale

class PlaceSearchIndexTask(private val urlTemplate: String, private val viewModel: StationViewModel, private val index: Int, private val query: String) {
    fun run() {
        // Fill the station placeholders of the place-search URL
        val stationNameLower = viewModel.stationName.lowercase(Locale.ROOT)
        // Locale.ROOT makes the lowercasing independent of the device language, so "Bishan" always
        // becomes "bishan".
        var url = urlTemplate.replace("<MRTSTATION>", stationNameLower)
        // When stationInfo is null, the safe call yields null and toString() puts the text "null"
        // into the URL.
        url = url.replace("<STATIONLAT>", viewModel.stationInfo?.latitude.toString())
        url = url.replace("<STATIONLONG>", viewModel.stationInfo?.longitude.toString())

        CampaignFetcher.fetch(
            url,
            { response: String ->
                val model = Gson().fromJson(
                    response,
                    PlaceSearchResultModel::class.java
                )
                // The parsed result is stored at this task's index, together with the query that
                // produced it.
                viewModel.placeSearchStates.set(
                    index,
                    PlaceSearchResultState(
                        model,
                        query
                    )
                )

                if (model.data.isNotEmpty()) {
                    viewModel.viewModelScope.launch {
                        for (place in model.data) {
                            // A place that already has any photo state, including loading or
                            // error, is skipped, so it is not fetched again.
                            if (!viewModel.photoStates.containsKey(place.id)) {
                                // collect suspends until this place's photo flow completes, so
                                // places are fetched one after another inside the single launched
                                // coroutine.
                                viewModel.photosRepository.fetchPhotos(place.id).collect { result ->
                                    if (result is FlowResult.Success) {
                                        result.data?.let {
                                            viewModel.photoStates[place.id] = PlacesPhotoState(it as smrt.media.wink.jetpack.data.remote.model.PhotosModel)
                                        }
                                    } else if (result is FlowResult.Failure) {
                                        viewModel.photoStates[place.id] = PlacesPhotoState(
                                            hasError = true
                                        )
                                    } else if (result is FlowResult.Loading) {
                                        viewModel.photoStates[place.id] = PlacesPhotoState(
                                            isLoading = true
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            },
            { error: Exception ->
                viewModel.placeSearchStates.set(
                    index,
                    PlaceSearchResultState(
                        hasError = true,
                        errorMessage = error.message
                    )
                )
            }
        )
    }
}
