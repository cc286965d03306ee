/*
 * Finds the station exits that match a directions leg. It collects the names of the stops where
 * the leg boards or leaves a subway vehicle. It then loads all stored station exits, keeps those
 * whose station matches one of those names ignoring case, and writes their domain models into the
 * view model's stationExits.
 */
package app.search

import smrt.media.wink.jetpack.data.remote.model.GoogleDirectionsResponseModel
import smrt.media.wink.jetpack.presentation.viewmodel.RouteSearchViewModel

internal object RouteLegStationExitsCoroutine {

    internal suspend fun run(
        leg: GoogleDirectionsResponseModel.Route.Leg,
        routeSearchViewModel: RouteSearchViewModel
    ) {
        val stations = mutableSetOf<String>()

        // A set is used, so a station that is both an arrival and a departure is kept once. map is
        // used only for its side effect of adding names.
        leg.steps.filter { it.transitDetails?.line?.vehicle?.type == "SUBWAY" }.map {
            it.transitDetails?.arrivalStop?.name?.let { it1 -> stations.add(it1) }
            it.transitDetails?.departureStop?.name?.let { it1 -> stations.add(it1) }
        }
        routeSearchViewModel.stationExitRepository.localityMapStationExitsGetAll().filter {
            stations.any { station -> station.equals(it.station, ignoreCase = true) }
        }.map { it.asDomainModel() }.let { routeSearchViewModel.stationExits.value = it }
    }
}
