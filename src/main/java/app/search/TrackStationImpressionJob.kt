/*
 * Sends an impression event for the station info screen to the Mixpanel repository, using data
 * from the view model's current header state.
 */
package app.search

import app.analytics.GeneralInfo
import smrt.media.wink.jetpack.domain.models.StationHeaderState
import smrt.media.wink.jetpack.presentation.viewmodel.StationViewModel

/**
 * Extracted from [StationViewModel.trackImpressionToMixpanel].
 * Track a Mixpanel impression event for the station details screen.
 */
class TrackStationImpressionJob(private val viewModel: StationViewModel) {
    suspend operator fun invoke() {
        viewModel.apply {
            // Takes the id of the first header entry, which is null when the data or the list is
            // empty. The cast expects the current state to be a StationHeaderState.
            val stationID = (mutableHeaderState.value as StationHeaderState).data?.data?.firstOrNull()?.id
            mixpanelRepository.trackEventWithProperty(
                "impression",
                GeneralInfo(
                    screen = "station_info_screen",
                    action = "station",
                    additionalData = stationId,
                    station_name = stationID,
                    displayPanel = "station",
                ).toJson(),
            )
        }
    }
}
