/*
 * Builds a place search request from a coordinate pair, logs analytics, then streams the
 * repository's results into the view model's search result state. The origin is the first station
 * whose name contains the station query, or else the device's last known location, with 0.0, 0.0
 * as the fallback. Each Loading, Success or Failure emission replaces the whole state. A non-empty
 * success then starts PlacesPhotoLoader, which reads that state, so the state must be set before
 * the launch.
 */
package app.search

import app.analytics.GeneralInfo
import android.location.Location
import androidx.lifecycle.viewModelScope
import app.api.FlowResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import smrt.media.wink.jetpack.data.remote.model.PlaceSearchResultModel
import smrt.media.wink.jetpack.domain.models.PlaceSearchResultState
import smrt.media.wink.jetpack.presentation.model.PlaceSearchInputModel
import smrt.media.wink.jetpack.presentation.viewmodel.IntelligentSearchViewModel

class PlaceSearchResultLoader(private val viewModel: IntelligentSearchViewModel) {
    /**
     * Suspends until the repository flow completes; with a blank query no request is made, but the
     * "search" event is still tracked.
     */
    suspend fun load() {
        val from: Pair<Double, Double> = if (viewModel.stationName.value.isNotBlank()) {
            // they are searching station name so get current active station location
            val activeStation = viewModel.stations.value.firstOrNull { it.name.contains(viewModel.stationName.value) }

            if (activeStation != null) {
                activeStation.latitude to activeStation.longitude
            } else {
                0.0 to 0.0
            }
        } else {
            // => no station search so we need to get user location

            withContext(Dispatchers.Default) {
                try {
                    // A SecurityException, such as when location permission is missing, becomes
                    // null and falls through to the 0.0, 0.0 fallback below.
                    viewModel.locationProvider.getLastLocation(false)?.let { loc: Location ->
                        Pair(loc.latitude, loc.longitude)
                    }
                } catch (ex: SecurityException) {
                    null
                } ?: 0.0 to 0.0
            }
        }

        // Each axis is checked on its own, so a zero coordinate is sent as null; a point exactly
        // on the equator sends only the longitude.
        val place = PlaceSearchInputModel(
            viewModel.searchQuery.value,
            if (from.first != 0.0) from.first.toString() else null,
            if (from.second != 0.0) from.second.toString() else null
        )

            //  send search analytic
            viewModel.analytics.trackEvent(
                "search",
                GeneralInfo(
                    page = "intelligent_search_result_screen",
                    what = "autocomplete_item",
                    name = viewModel.searchQuery.value,
                    station_name = viewModel.stationName.value
                ).toJson(),
            )

            // => invoke search places
            if (viewModel.searchQuery.value.isNotBlank()) {
                viewModel.placeRepository.getPlaceSearchResult(place)
                    .collect { state ->
                        when (state) {
                            is FlowResult.Success -> {
                                val data: PlaceSearchResultModel? = state.data
                                // check search result is empty
                                val noPlaceFound = data?.data?.isEmpty() ?: false

                                // This must be written before the photo launch below, because
                                // PlacesPhotoLoader reads this state to pick the places.
                                viewModel._placeSearchResultState.value = PlaceSearchResultState(data = data,
                                    isDataEmpty = noPlaceFound)

                                viewModel.analytics.trackEvent(
                                    "search_result",
                                    JSONObject().apply {
                                        put("page", "intelligent_search_result_screen")
                                        put("name", viewModel.searchQuery.value)
                                        // When data is null the count is reported as 0.
                                        put("count", data?.data?.size ?: 0)
                                    },
                                )

                                if (noPlaceFound.not()) {
                                    // Launched rather than awaited, so photo loading does not hold
                                    // up collecting later emissions of this flow.
                                    viewModel.viewModelScope.launch {
                                        PlacesPhotoLoader(viewModel).load()
                                    }
                                }
                            }
                            is FlowResult.Failure -> {
                                viewModel._placeSearchResultState.value = PlaceSearchResultState(
                                    data = null,
                                    hasError = true,
                                    errorMessage = state.message)
                            }
                            is FlowResult.Loading -> {
                                viewModel._placeSearchResultState.value = PlaceSearchResultState(
                                    data = null,
                                    isLoading = true)
                            }
                        }
                    }
            }
    }
}
