package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import smrt.media.wink.jetpack.presentation.viewmodel.RouteSearchViewModel
import app.route.search.RouteSearchScreen as MrtMapScreen

/**
 * route_search_mrt_map, the MRT Map tab. The view model is shared with the route search graph.
 */
class RouteSearchScreen(private val navController: NavHostController) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        val parentEntry = entry.destination.parent?.route?.let { parent ->
            remember(entry) { navController.getBackStackEntry(parent) }
        }
        val routeSearchViewModel: RouteSearchViewModel = parentEntry?.let { hiltViewModel(it) } ?: hiltViewModel()
        MrtMapScreen(navController = navController, routeSearchViewModel = routeSearchViewModel)
    }
}
