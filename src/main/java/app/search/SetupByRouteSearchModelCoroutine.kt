package app.search

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import smrt.media.wink.jetpack.presentation.model.Deeplink
import smrt.media.wink.jetpack.presentation.model.DirectionSearchModel
import smrt.media.wink.jetpack.presentation.viewmodel.RouteSearchViewModel

class SetupByRouteSearchModelCoroutine(
    private val routeSearch: Deeplink.RouteSearchModel?,
    private val viewModel: RouteSearchViewModel
) {
    suspend fun run() {
        with(viewModel) {
            // A null routeSearch leaves every direction unchanged.
            if (routeSearch != null) {
                // The origin is set only when its name and both coordinates are non-blank. mainText
                // is "lat,lng", e.g. "1.30,103.85", which the directions are asked for.
                if (routeSearch.origination.isNotBlank() &&
                    routeSearch.originLatitude.isNotBlank() && routeSearch.originLongitude.isNotBlank()) {
                    setRightDirection(
                        DirectionSearchModel(
                            mainText = "${routeSearch.originLatitude},${routeSearch.originLongitude}",
                            displayText = routeSearch.origination
                        )
                    )
                }

                // Prompt only when no origin name was given and the right direction is still
                // empty.
                if (routeSearch.origination.isBlank() && rightDirection.value == null) {
                    promptDirection(true)
                }

                if (routeSearch.destination.isNotBlank() &&
                    routeSearch.destLatitude.isNotBlank() && routeSearch.destLongitude.isNotBlank()) {
                    setLeftDirection(
                        DirectionSearchModel(
                            mainText = "${routeSearch.destLatitude},${routeSearch.destLongitude}",
                            displayText = routeSearch.destination
                        )
                    )
                }

                // Asks for the directions; getDirections does so only once both points are set (as
                // here, where the link gave both with coordinates).
                onPointsChanged("route_search_direction_screen")

                // This runs in its own coroutine and is not awaited. It skips any side whose
                // direction is already set.
                viewModelScope.launch {
                    SetupByInputCoroutine(
                        destinationInput = routeSearch.destination,
                        viewModel = viewModel,
                        originInput = routeSearch.origination
                    ).run()
                }
            }
        }
    }
}
