package app.navigation

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.ui.general.ScaffoldWithTitle
import smrt.media.wink.jetpack.presentation.viewmodel.StationViewModel

/**
 * station/{stationName}: the station's page, its buttons (bring me here, first/last train, shops,
 * amenities) as the view model lists them. The view model is shared with the station graph.
 */
class StationScreen(private val navController: NavHostController) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        val parentEntry = entry.destination.parent?.route?.let { parent ->
            remember(entry) { navController.getBackStackEntry(parent) }
        }
        val viewModel: StationViewModel = parentEntry?.let { hiltViewModel(it) } ?: hiltViewModel()
        val buttons by viewModel.stationButtonsFlow.collectAsState()
        ScaffoldWithTitle(viewModel.stationName, navController = navController) { padding ->
            LazyColumn(modifier = Modifier.padding(padding).padding(horizontal = 16.dp)) {
                items(buttons) { button ->
                    Image(
                        painter = painterResource(button.imageResId),
                        contentDescription = button.directions,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 8.dp)
                            .clickable { navController.navigate(button.directions) }
                    )
                }
            }
        }
    }
}
