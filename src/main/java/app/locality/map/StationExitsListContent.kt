/*
 * Wraps a view model insert as a click callback; the list is captured at construction, so every
 * invoke inserts that same list.
 */
package app.locality.map

import smrt.media.wink.jetpack.presentation.model.StationExitsNearbyPlaceModel
import smrt.media.wink.jetpack.presentation.viewmodel.LocalityMapViewModel

/**
 * Stores the given station exit nearby places.
 */
class LoadStationExitsAction(
  private val viewModel: LocalityMapViewModel,
  private val stationExits: List<StationExitsNearbyPlaceModel>
) : () -> Unit {
  override fun invoke() {
    viewModel.insertStationExitsNearbyPlace(stationExitsEntities = stationExits)
  }
}
