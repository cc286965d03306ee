/*
 * Handles a submitted direction search: it launches UpdateWorkPlaceCoroutine in the route-search
 * view model's scope, then either moves on to the directions route or goes back, depending on the
 * flag captured when the handler was built.
 */
package app.navigation

import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import app.search.UpdateWorkPlaceCoroutine
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import smrt.media.wink.jetpack.presentation.model.DirectionSearchModel
import smrt.media.wink.jetpack.presentation.viewmodel.RouteSearchViewModel

class DirectionSearchResultHandler2(private val routeSearchViewModel: RouteSearchViewModel,
                                    private val hasSearchWork:Boolean,
                                    private val navController: NavHostController):(DirectionSearchModel) -> Unit
{
    override fun invoke(directionSearch: DirectionSearchModel) {

        val vm = routeSearchViewModel
        val model = directionSearch

        // The coroutine is launched but not awaited, so the navigation below runs before it
        // finishes; viewModelScope keeps it alive after this screen leaves, until the view model
        // is cleared.
        vm.viewModelScope.launch(block = UpdateWorkPlaceCoroutine(vm, model, null) as suspend CoroutineScope.() -> Unit)

        // When true, hasWork is reset to false and the bottom sheet initialised before navigating,
        // and NavigateToRouteSearchMap pops back to route_search_mrt_map first.
        if (hasSearchWork) {
            vm.hasWork.value = false
            vm.initialiseNavigateBottomSheet()
            navController.navigate(
                "route_search_directions/ ",
                NavigateToRouteSearchMap
            )
        } else {
            navController.popBackStack()
        }

    }

}
