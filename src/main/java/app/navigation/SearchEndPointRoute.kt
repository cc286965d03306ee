/*
 * Composes the end-point route search, giving the screen and its reset and submit handlers one
 * RouteSearchViewModel so they act on the same state, and tagging analytics through a
 * MixPanelViewModel.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import smrt.media.wink.jetpack.presentation.viewmodel.MixPanelViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.RouteSearchViewModel
import app.route.search.ShowRouteSearch

class SearchEndPointRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // Shares the view model with the parent navigation graph when there is one.
        val parentEntry = backStackEntry.destination.parent?.route?.let { parent ->
            remember(backStackEntry) { navController.getBackStackEntry(parent) }
        }
        val routeSearchViewModel: RouteSearchViewModel =
            parentEntry?.let { hiltViewModel(it) } ?: hiltViewModel()
        val mixPanelViewModel: MixPanelViewModel = hiltViewModel()
        // This is set on every recomposition, on a model taken from the default owner rather than
        // from the parent entry.
        mixPanelViewModel.trackingId = "route_search_end_screen"
        ShowRouteSearch(
            navController = navController,
            routeSearchViewModel = routeSearchViewModel,
            title = "Search End Point",
            onMixPanelEvent = MixPanelTrackEventReference(mixPanelViewModel),
            onDone = RouteSearchResetAction2(routeSearchViewModel),
            onSearchSubmit = EndPointSelectedHandler(routeSearchViewModel),
        )
    }
}
