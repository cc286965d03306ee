package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.api.FlowResult
import app.locality.map.FirstLastTrainScreen
import smrt.media.wink.jetpack.data.remote.model.FirstLastTrainModel
import smrt.media.wink.jetpack.presentation.viewmodel.StationViewModel

/**
 * first_last_train (and IAmNearThisStation/{stationName}): the first and last train timings of the
 * station graph's station, fetched with the station view model's first/last train use case (the
 * header's station id once it is known, else the station name).
 */
class StationTrainsScreen(private val navController: NavHostController) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        val parentEntry = entry.destination.parent?.route?.let { parent ->
            remember(entry) { navController.getBackStackEntry(parent) }
        }
        val viewModel: StationViewModel = parentEntry?.let { hiltViewModel(it) } ?: hiltViewModel()
        val header by viewModel.headerState.collectAsState()
        val stationId = header.data?.data?.firstOrNull()?.id ?: viewModel.stationName
        val result by remember(stationId) { viewModel.firstLastTrainUseCase(stationId) }
            .collectAsState(FlowResult.Loading())
        FirstLastTrainScreen(model = result.data as? FirstLastTrainModel, navController = navController)
    }
}
