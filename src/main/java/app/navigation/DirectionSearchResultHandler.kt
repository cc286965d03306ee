/*
 * Handles a place picked on the Set Home search by starting a home-place update, then either
 * opening directions or popping back according to the flag captured at construction.
 */
package app.navigation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.search.UpdateHomePlaceCoroutine
import kotlinx.coroutines.CoroutineScope
import smrt.media.wink.jetpack.presentation.model.DirectionSearchModel
import smrt.media.wink.jetpack.presentation.viewmodel.RouteSearchViewModel
import androidx.navigation.NavHostController

class DirectionSearchResultHandler(
    private val routeSearchViewModel: RouteSearchViewModel,
    private val returnToHome: Boolean,
    private val navController: NavHostController,
) : (DirectionSearchModel) -> Unit {
    override fun invoke(directionSearch: DirectionSearchModel) {
        val scope = routeSearchViewModel.viewModelScope
        // launch returns without waiting, so the navigation below proceeds before this update
        // completes.
        scope.launch(block = UpdateHomePlaceCoroutine(routeSearchViewModel, directionSearch, null) as suspend CoroutineScope.() -> Unit)
        if (returnToHome) {
            // Clearing the flag makes SetHomeRoute's next read of it yield false, so later submits
            // there pop back instead of opening directions.
            routeSearchViewModel.openDirectionsAfterSetHome.value = false
            routeSearchViewModel.prepareDirections()
            navController.navigate("route_search_directions/ ", MrtMapNavigation)
        } else {
            navController.popBackStack()
        }
    }
}
