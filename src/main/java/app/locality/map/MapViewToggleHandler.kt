/*
 * Holds the toggle callback used above the map: a function object that updates the shared map
 * state and reports the click to analytics.
 */
package app.locality.map

import androidx.compose.runtime.MutableState
import app.analytics.EventType
import app.analytics.GeneralInfo
import smrt.media.wink.jetpack.presentation.viewmodel.MixPanelViewModel

/**
 * Switches the map view on or off and logs the toggle click.
 */
class MapViewToggleHandler(
  private val mixPanelViewModel: MixPanelViewModel,
  private val mapViewEnabled: MutableState<Boolean>,
  private val screenName: MutableState<String>,
) : (Boolean) -> Unit {
  override fun invoke(enabled: Boolean) {
    // Writing the shared state recomposes whatever reads mapViewEnabled, so the screen swaps
    // between its map and list branches.
    mapViewEnabled.value = enabled
    // screenName is read at click time, so the event carries the name the state holds then, not at
    // construction.
    mixPanelViewModel.trackEvent(
      eventType = EventType.CLICK,
      properties = GeneralInfo(
        what = "map_view_toggle",
        station_name = screenName.value,
        state = enabled
      ).toJson()
    )
  }
}
