/*
 * Loads nearby places for the view model's station, sorts them by location and publishes one entry
 * per location to exitsFlow. The exits of all places at a location are combined into one text by
 * buildExitText. The repository read runs on the IO dispatcher. The merge walks the sorted list
 * once, collecting exits in exitList until the location changes.
 */
package app.search

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import smrt.media.wink.jetpack.presentation.model.StationExitsNearbyPlaceModel
import smrt.media.wink.jetpack.presentation.viewmodel.LocalityMapViewModel

class NearbyPlacesJob(private val viewModel: LocalityMapViewModel) {
    suspend fun run() {
        val repository = viewModel.nearbyPlacesRepository
        val listOfExitMap = withContext(Dispatchers.IO) { repository.loadNearbyPlaces() }
            .filter { it.station.equals(viewModel.stationName, ignoreCase = true) }
        val sortedList =
            listOfExitMap.sortedWith(LocationComparator())
        val tempList = mutableListOf<StationExitsNearbyPlaceModel>()
        val exitList = mutableListOf<String>()

        // With no matching places, exitsFlow is left unchanged rather than cleared.
        if (sortedList.isNotEmpty()) {
            var previousPlace = sortedList.first()
            viewModel.exitsFlow.update {
                // Merges consecutive places at the same location into one entry listing all their exits.
                for ((location, item) in sortedList.withIndex()) {
                    val isLastItem = location == sortedList.lastIndex
                    if (previousPlace.location == item.location) {
                        item.exit?.let { exitList.add(it) }
                    }
                    // E.g. locations A(e1), A(e2), B(e3): at B the A entry is emitted with [e1,
                    // e2], then exitList restarts with e3 and, since B is last, B is emitted with
                    // [e3].
                    if (previousPlace.location != item.location || isLastItem) {
                        tempList.add(
                            previousPlace.copy(exit = viewModel.buildExitText(exitList))
                        )
                        exitList.clear()
                        item.exit?.let { exitList.add(it) }
                        if (isLastItem && previousPlace.location != item.location) {
                            tempList.add(
                                item.copy(exit = viewModel.buildExitText(exitList))
                            )
                        }
                    }
                    previousPlace = item
                }
                tempList
            }
        }
    }
}
