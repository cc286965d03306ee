/*
 * Looks up station exits for a route's first leg in the view model's scope and returns as soon as
 * that job is launched. isLoading is reset to false when the job ends, even if it fails or is
 * cancelled.
 */
package app.route.search

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.search.RouteLegStationExitsCoroutine
import kotlinx.coroutines.launch
import smrt.media.wink.jetpack.data.remote.model.GoogleDirectionsResponseModel
import smrt.media.wink.jetpack.presentation.viewmodel.RouteSearchViewModel

internal suspend fun DirectionsLegLoader(
    viewModel: RouteSearchViewModel,
    route: GoogleDirectionsResponseModel.Route,
    isLoading: MutableState<Boolean>,
) {
    // An empty legs list throws here, before anything is launched, so isLoading is left as it was.
    val leg = route.legs.first()
    viewModel.viewModelScope
        .launch {
            try {
                RouteLegStationExitsCoroutine.run(
                    leg = leg,
                    routeSearchViewModel = viewModel
                )
            } finally {
                // Runs when the job finishes, not when it starts.
                isLoading.value = false
            }
        }
}
