/*
 * Renders the map view toggle from the current mapViewEnabled value and hands switch changes to
 * MapViewToggleLogHandler, which writes the new value back into that same state and logs the
 * click.
 */
package app.locality.map

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.carousel.MapViewToggle
import smrt.media.wink.jetpack.presentation.viewmodel.MixPanelViewModel

@Composable
fun MapViewToggleItem(
  mapViewEnabled: MutableState<Boolean>,
  mixPanelViewModel: MixPanelViewModel,
  screenName: MutableState<String>
) {
  MapViewToggle(
    isMapEnabled = mapViewEnabled.value,
    onCheckedChange = MapViewToggleLogHandler(
      mixPanelViewModel = mixPanelViewModel,
      mapViewEnabled = mapViewEnabled,
      screenName = screenName
    )
  )
}
