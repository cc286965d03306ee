/*
 * Forwards a station name to the view model's onStationSelected handler, which is read at each
 * call rather than at construction.
 */
package app.navigation

import smrt.media.wink.jetpack.presentation.viewmodel.StationInfoViewModel

internal class StationSearchTextHandler2(
    private val stationInfoViewModel: StationInfoViewModel,
) : Function1<String, Unit> {
    override fun invoke(stationName: String) {
        stationInfoViewModel.onStationSelected(stationName)
    }
}
