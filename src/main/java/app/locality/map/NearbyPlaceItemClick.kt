/*
 * Handles a tap on a nearby place: stores the place as the selection, dismisses the current
 * surface, then logs a click tagged with the place location, page name and list index.
 */
package app.locality.map

import androidx.compose.runtime.MutableState
import app.analytics.EventType
import app.analytics.GeneralInfo
import smrt.media.wink.jetpack.presentation.model.StationExitsNearbyPlaceModel
import smrt.media.wink.jetpack.presentation.viewmodel.MixPanelViewModel

internal class NearbyPlaceItemClick(
    private val onDismiss: () -> Unit,
    private val viewModel: MixPanelViewModel,
    private val selectedPlaceState: MutableState<StationExitsNearbyPlaceModel?>,
    private val pageNameState: MutableState<String>,
) : (StationExitsNearbyPlaceModel, Int) -> Unit {
    override fun invoke(place: StationExitsNearbyPlaceModel, index: Int) {
        // The selection is written before onDismiss runs, so code reacting to the dismissal can
        // already read it.
        selectedPlaceState.value = place
        onDismiss()
        // index is the position given by the caller, e.g. 0 for the first item; page and what are
        // fixed strings here.
        viewModel.trackEvent(
            EventType.CLICK,
            GeneralInfo(
                page = "locality_map_screen",
                what = "nearby_places_item",
                name = place.location,
                station_name = pageNameState.value,
                index = index
            ).toJson(),
        )
    }
}
