package app.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.locality.map.FirstLastTrainScreen

/**
 * IAmNearThisStation/{stationName}: the first and last train timings. No source of the timings is
 * wired to this route yet, so the screen shows its empty state.
 */
class StationTrainsScreen(private val navController: NavHostController) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        FirstLastTrainScreen(model = null, navController = navController)
    }
}
