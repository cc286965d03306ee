package app.navigation

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.locality.map.HeaderButtonContent
import app.locality.map.LocalityClickHandler
import app.ui.general.ScaffoldWithTitle
import app.ui.general.getLineColor
import kotlin.jvm.internal.Ref
import smrt.media.wink.jetpack.presentation.graph.StationScreenGraph
import smrt.media.wink.jetpack.presentation.viewmodel.MixPanelViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.StationViewModel

/**
 * station/{stationName}: the station's page: its header (the station's line codes from the server,
 * or the server's message), its buttons (bring me here, first/last train, shops, amenities) as the
 * view model lists them, the locality map, and a "discover more" header per category search. The
 * view model is shared with the station graph.
 */
class StationScreen(private val navController: NavHostController) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        val parentEntry = entry.destination.parent?.route?.let { parent ->
            remember(entry) { navController.getBackStackEntry(parent) }
        }
        val viewModel: StationViewModel = parentEntry?.let { hiltViewModel(it) } ?: hiltViewModel()
        val mixPanelViewModel: MixPanelViewModel = hiltViewModel()
        val header by viewModel.headerState.collectAsState()
        val buttons by viewModel.stationButtonsFlow.collectAsState()
        val categories = viewModel.searchResults
        val station = remember { Ref.ObjectRef<String>().apply { element = viewModel.stationName } }
        ScaffoldWithTitle(viewModel.stationName, navController = navController) { padding ->
            LazyColumn(modifier = Modifier.padding(padding).padding(horizontal = 16.dp)) {
                item {
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.padding(vertical = 8.dp)) {
                        header.data?.data?.firstOrNull()?.codes?.forEach { code ->
                            Text(
                                code.code,
                                color = Color.White,
                                modifier = Modifier.background(getLineColor(code.line)).padding(horizontal = 6.dp, vertical = 2.dp)
                            )
                        }
                        header.errorMessage?.let { Text(it) }
                    }
                }
                items(buttons) { button ->
                    Image(
                        painter = painterResource(button.imageResId),
                        contentDescription = button.label,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 8.dp)
                            .clickable { navController.navigate(button.directions) }
                    )
                }
                item {
                    TextButton(onClick = LocalityClickHandler(navController, station, mixPanelViewModel::trackEvent)) {
                        Text("Locality Map")
                    }
                }
                items(categories.size) { index ->
                    // A search still loading has no title yet (StationCategoryListCoroutine).
                    val title = categories[index].categoryTitle
                    if (title != null) HeaderButtonContent(title, true) {
                        navController.navigate(StationScreenGraph.StationTitle.route + "/" + Uri.encode(title))
                    }()
                }
            }
        }
    }
}
