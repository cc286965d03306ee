/*
 * Loads the station info list and publishes it to stationsFlow sorted by StationNameComparator,
 * that is by name in descending order.
 */
package app.search

import smrt.media.wink.jetpack.presentation.viewmodel.RouteSearchViewModel

class RouteSearchStationListJob(private val viewModel: RouteSearchViewModel) {
    suspend fun run() {
        val stationsFlow = viewModel.stationsFlow
        val stations = viewModel.stationInfoRepository.getStationInfoList()

        stationsFlow.value = stations.sortedWith(StationNameComparator())
    }
}

/** Called so by RouteSearchViewModel. */
suspend fun RouteSearchViewModel.routeSearchStationListJob() = RouteSearchStationListJob(this).run()
