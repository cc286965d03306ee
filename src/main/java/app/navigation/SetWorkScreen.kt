/*
 * Renders the set-work search screen. It resolves RouteSearchViewModel, shared with the parent
 * graph's entry when there is one, reads its hasWork flag, and resolves a MixPanelViewModel from
 * the ambient owner. RouteSearchScreen then gets fixed title and placeholder texts, a tracking
 * handler tagged set_work_screen, and a submit handler that updates the work place and navigates.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.route.search.RouteSearchScreen
import androidx.hilt.navigation.compose.hiltViewModel as koinGetViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.MixPanelViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.RouteSearchViewModel

class SetWorkScreen(private val navController: NavHostController) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // Share the view model with the parent graph's entry when there is one
        val parentEntryRoute = backStackEntry.destination.parent?.route
        // No parent route means scoping to the ambient owner; otherwise to the parent graph's
        // entry, so other destinations in that graph see the same instance.
        val routeSearchViewModel = if (parentEntryRoute == null) {
            val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            }
            koinGetViewModel<RouteSearchViewModel>(viewModelStoreOwner = viewModelStoreOwner)
        } else {
            val parentEntry = remember(backStackEntry) {
                navController.getBackStackEntry(parentEntryRoute)
            }
            koinGetViewModel<RouteSearchViewModel>(viewModelStoreOwner = parentEntry)
        }
        // Read during composition and passed by value, so the submit handler keeps this
        // composition's flag; a later change reaches a handler only when this function composes
        // again.
        val hasSearchWork = routeSearchViewModel.hasWork.value
        // The tracking view model is scoped to the ambient owner, not the parent entry.
        val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        val mixPanelViewModel = koinGetViewModel<MixPanelViewModel>(viewModelStoreOwner = viewModelStoreOwner)
        RouteSearchScreen(
            navController = navController,
            routeSearchViewModel =routeSearchViewModel,
            title = "Set Work",
            placeHolder = "Search work location",
            onMixPanelEvent = SetWorkTrackingHandler( mixPanelViewModel),
            onSearchSubmit = DirectionSearchResultHandler2(routeSearchViewModel, hasSearchWork,navController))
    }
}
