package app.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import smrt.media.wink.jetpack.presentation.viewmodel.StationInfoViewModel
import app.mrt.search.StationSearchScreen as StationSearchContent

/**
 * StationSearch: pick a station by line or name, then open its page.
 */
class StationSearchScreen(private val navController: NavHostController) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        val stationInfoViewModel: StationInfoViewModel = hiltViewModel()
        StationSearchContent(
            navController = navController,
            stationInfoViewModel = stationInfoViewModel,
            onSearchClick = StationRouteNavigator(navController)
        )
    }
}
