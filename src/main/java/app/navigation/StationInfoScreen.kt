package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.mrt.search.StationSearchScreen
import smrt.media.wink.jetpack.presentation.viewmodel.StationInfoViewModel

internal class StationInfoScreen(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        entry: NavBackStackEntry
    ) {
        // Share the view model with the parent graph's entry when there is one
        val parentRoute = entry.destination.parent?.route
        // Within route_search_graph this is the same instance RouteSearchByMrtScreen uses.
        val viewModel: StationInfoViewModel = if (parentRoute == null) {
            hiltViewModel()
        } else {
            val parentEntry = remember(entry) { navController.getBackStackEntry(parentRoute) }
            hiltViewModel(parentEntry)
        }
        // No onStationSelected is set here. The shared view model keeps the handler assigned on
        // the previous screen.
        // The stations of the line picked on route_search_by_mrt (as int_search_by_mrt_line shows them).
        StationSearchScreen(
            navController = navController,
            stationInfoViewModel = viewModel,
            onSearchClick = StationSearchTextHandler2(viewModel)
        )
    }
}
