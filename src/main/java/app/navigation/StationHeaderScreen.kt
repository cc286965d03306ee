package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.locality.map.AmenitiesSection
import smrt.media.wink.jetpack.presentation.viewmodel.StationViewModel

/**
 * The station's landing list: the header state of the station graph's view model.
 */
class StationHeaderScreen(private val navController: NavHostController) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        val parentEntry = entry.destination.parent?.route?.let { parent ->
            remember(entry) { navController.getBackStackEntry(parent) }
        }
        val viewModel: StationViewModel = parentEntry?.let { hiltViewModel(it) } ?: hiltViewModel()
        AmenitiesSection(viewModel.headerState.collectAsState().value, navController)
    }
}
