package app.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import smrt.media.wink.jetpack.presentation.viewmodel.RouteSearchViewModel
import app.route.search.RouteSearchScreen as MrtMapScreen

/**
 * StationSearchMrtMap: the MRT map, opened from a station page.
 */
class StationSearchMrtMapScreen(private val navController: NavHostController) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        val routeSearchViewModel: RouteSearchViewModel = hiltViewModel()
        MrtMapScreen(navController = navController, routeSearchViewModel = routeSearchViewModel)
    }
}
