/*
 * Finds which known station name appears inside a search string and publishes it as the search
 * result.
 */
package app.search

import smrt.media.wink.jetpack.data.remote.model.StationInfoModel
import smrt.media.wink.jetpack.presentation.viewmodel.IntelligentSearchViewModel

/** getStationNameFromSearchText as a task object: run() looks for a station name in searchText. */
class StationNameSearchCoroutine(private val searchText: String, private val model: IntelligentSearchViewModel) {
    suspend fun run() = getStationNameFromSearchText(model, searchText)
}

suspend fun getStationNameFromSearchText(model: IntelligentSearchViewModel, searchText: String) {
    val list = model.stationNames.value
    // Station names are loaded lazily on the first search and reused afterwards.
    if (list.isEmpty()) {
        model.stationNames.value = model.stationInfoRepository.getAll()
    }
    // A blank search returns early, leaving searchResult unchanged.
    if (searchText.isBlank()) return
    val stations = model.stationNames.value
    val arrayList = ArrayList<StationInfoModel>()
    for (next in stations) {
        // Matching ignores case, so a search for "go to alpha park" matches both "Alpha" and
        // "Alpha Park".
        if (searchText.contains(next.name, true)) {
            arrayList.add(next)
        }
    }
    // Prefer the longest matching name, then the one found earliest in the search text.
    var name = ""
    var indexOf = 1000
    for (station in arrayList.sortedWith(StationNameComparator())) {
        val index = searchText.indexOf(
            station.name,
            0,
            true
        )
        // Tracing the example in either sort order, both names start at index 6. "Alpha Park" wins
        // by length, and the index check never replaces it because 6 is not less than 6. A later
        // match with a strictly smaller index still overrides a longer name.
        if (name.length < station.name.length) {
            name = station.name
        }
        if (index < indexOf) {
            name = station.name
            indexOf = index
        }
    }
    // When nothing matched, an empty string is published.
    model.searchResult.value = name
    IntelligentSearchViewModel.notifySearchUpdated(model)
}
