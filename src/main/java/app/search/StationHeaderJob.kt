package app.search

import smrt.media.wink.jetpack.presentation.viewmodel.StationViewModel

class StationHeaderJob(private val viewModel: StationViewModel) {
    /**
     * Suspends until the header flow completes; each result updates the header state.
     */
    suspend fun run() =
        viewModel.stationRepository.getStationHeader(viewModel.stationName)
            .collect(StationHeaderCollector(viewModel))
}
