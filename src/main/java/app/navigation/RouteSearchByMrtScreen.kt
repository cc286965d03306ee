/*
 * Shows the MRT station search for the route search flow. It shares a StationInfoViewModel with
 * sibling destinations through the parent graph's back stack entry. It installs
 * StationRouteNavigator as that view model's station handler. Typed searches go to the same
 * handler through StationSearchTextHandler2.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.mrt.search.showSearchScreen
import smrt.media.wink.jetpack.presentation.viewmodel.StationInfoViewModel

internal class RouteSearchByMrtScreen(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        entry: NavBackStackEntry
    ) {
        // Share the view model with the parent graph's entry when there is one
        val parentRoute = entry.destination.parent?.route
        val stationInfoViewModel: StationInfoViewModel = if (parentRoute == null) {
            hiltViewModel()
        } else {
            // remember(entry) limits the lookup to once per entry. getBackStackEntry throws if the
            // parent route is not on the back stack.
            val parentEntry = remember(entry) { navController.getBackStackEntry(parentRoute) }
            hiltViewModel(parentEntry)
        }
        // The handler is reassigned on every composition. StationInfoScreen on
        // route_search_by_mrt_line relies on it, because it reads this same parent-scoped view
        // model.
        stationInfoViewModel.onStationSelected = StationRouteNavigator(navController)
        showSearchScreen(
            navController = navController,
            stationInfoViewModel = stationInfoViewModel,
            onLineClickNavigateLink = "route_search_by_mrt_line",
            onSearchClick = StationSearchTextHandler2(stationInfoViewModel)
        )
    }

}
