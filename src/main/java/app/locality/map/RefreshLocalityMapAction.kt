/*
 * Provides controls for stored station exit nearby places: one button clears them through the view
 * model, another inserts the given list via LoadStationExitsAction, and a text shows the list
 * size.
 */
package app.locality.map

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import smrt.media.wink.jetpack.presentation.model.StationExitsNearbyPlaceModel
import smrt.media.wink.jetpack.presentation.viewmodel.LocalityMapViewModel

/**
 * Removes all stored station exit nearby places.
 */
class RefreshLocalityMapAction(
  private val viewModel: LocalityMapViewModel
) : () -> Unit {
  override fun invoke() {
    viewModel.removeAllStationExitsNearbyPlace()
  }
}

@Composable
fun StationExitsListContent(
  stationExits: List<StationExitsNearbyPlaceModel>,
  viewModel: LocalityMapViewModel
) {
  // Each recomposition builds new action objects; both use only the view model and list passed in.
  Button(onClick = RefreshLocalityMapAction(viewModel), content = removeAllNearbyPlaceButton)
  Button(onClick = LoadStationExitsAction(viewModel, stationExits), content = insertNearbyPlaceButton)
  // Counts the list passed in, not what the view model has stored.
  Text("File Size: ${stationExits.size}")
}
