/*
 * Holds the state for picking a station by train line: fixed lists of the MRT and LRT lines
 * offered, StateFlows for every station, the search text, the selected lines and the chosen line's
 * stations, and Compose states for text and line events. Coroutines started at creation and on
 * each code update are given the view model itself and work through its public mutable flows, so
 * those flows are state shared with them. getStationsForLine reads mutableStationInfos, so it
 * returns an empty list until that flow has been filled.
 */
package smrt.media.wink.jetpack.presentation.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.StationInfoRepository
import app.search.StationNameListCoroutine
import app.search.StationNumberComparator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import app.search.UpdateSelectedStationCode
import kotlinx.coroutines.flow.asStateFlow
import smrt.media.wink.jetpack.presentation.model.MrtLrtLineInfoModel
import kotlinx.coroutines.launch
import smrt.media.wink.jetpack.data.remote.model.StationInfoModel
import smrt.media.wink.jetpack.presentation.model.ShownMrtLrtModel

/**
 * The single repository arrives as scope and is exposed again, unchanged, as
 * stationInfoRepository.
 */
class StationInfoViewModel(val scope: StationInfoRepository) : ViewModel() {
    /**
     * Each entry pairs the station-code prefixes a line uses with a short code and a display name;
     * the East-West entry takes both CG and EW, and the Circle entry both CE and CC.
     */
    val mrtLines = listOf(
        ShownMrtLrtModel(
            listOf("CG", "EW"),
            "EWL",
            "East-West Line"
        ),
        ShownMrtLrtModel(
            listOf("NS"),
            "NSL",
            "North-South Line"
        ),
        ShownMrtLrtModel(
            listOf("NE"),
            "NEL",
            "North East Line"
        ),
        ShownMrtLrtModel(
            listOf("CE", "CC"),
            "CCL",
            "Circle Line"
        ),
        ShownMrtLrtModel(
            listOf("DT"),
            "DTL",
            "Downtown Line"
        ),
        ShownMrtLrtModel(
            listOf("TE"),
            "TEL",
            "Thomson-East Coast Line"
        ),
    )

    /**
     * Each LRT entry uses its single prefix as its short code too.
     */
    val lrtLines = listOf(
        ShownMrtLrtModel(
            listOf("BP"),
            "BP",
            "Bukit Panjang LRT"
        ),
        ShownMrtLrtModel(
            listOf("SK"),
            "SK",
            "Sengkang LRT"
        ),
        ShownMrtLrtModel(
            listOf("PG"),
            "PG",
            "Punggol LRT"
        ),
    )

    /**
     * Stays a no-op until a host screen assigns it.
     */
    var onSelected: (String) -> Unit = {}

    /**
     * The full station list, which getStationsForLine filters by line.
     */
    val mutableStationInfos = MutableStateFlow(emptyList<StationInfoModel>())
    val stationInfos = mutableStationInfos.asStateFlow()

    val mutableSearchQuery = MutableStateFlow("")
    val searchQuery = mutableSearchQuery.asStateFlow()

    /**
     * Compose state, so writing it recomposes any composable that reads it.
     */
    val textEvents = mutableStateOf("")

    /**
     * Two separate string-list flows, both starting empty; nothing in this class writes either of
     * them.
     */
    val mutableSelectedLines = MutableStateFlow(emptyList<String>())
    val selectedLines = mutableSelectedLines.asStateFlow()

    val mutableSelectedLine = MutableStateFlow(emptyList<String>())
    val selectedLine = mutableSelectedLine.asStateFlow()

    val lineEvents = mutableStateOf("")

    /**
     * Aliases pointing at the same list objects, not copies.
     */
    val stations = mrtLines
    val lrtStations = lrtLines
    val stationInfoRepository get() = scope

    /**
     * The stations of the selected line(s), and the line info and code last picked.
     */
    @JvmField val allStations = MutableStateFlow(emptyList<StationInfoModel>())
    val stationList = allStations.asStateFlow()
    @JvmField val lineInfoList = MutableStateFlow(emptyList<MrtLrtLineInfoModel>())
    @JvmField val currentLineCode = MutableStateFlow("")
    val selectedLineCode = currentLineCode.asStateFlow()

    val previousScreen = mutableStateOf("")

    /** Set by the screen that hosts the station picker: what typing and picking a station do there. */
    var onSearchTextChange: (String) -> Unit = {}
    var onStationSelected: (String) -> Unit = {}

    /**
     * Only stores the text; no filtering is done here.
     */
    fun onSearchTextChanged(text: String) {
        mutableSearchQuery.value = text
    }
    var stationWasSelected: String? = null

    /**
     * Each call starts a new coroutine holding the codes and this view model; calls already
     * running are not cancelled. The cast gives launch the suspend block type it takes.
     */
    fun updateSelectedStationCode(stationCodes: List<String>) {
        viewModelScope.launch(block = UpdateSelectedStationCode(stationCodes, null, this) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * Runs once per view model and is cancelled with viewModelScope when the view model is
     * cleared.
     */
    init {
        viewModelScope.launch(block = StationNameListCoroutine(this, null))
    }

    companion object {
        /**
         * Returns the stations on [line], each with that line's code, line and number
         * moved to the front, sorted.
         */
        @JvmStatic
        fun getStationsForLine(
            model: StationInfoViewModel,
            line: String
        ): List<StationInfoModel> {
            // A station serving several lines appears once, because it is kept or dropped as a
            // whole.
            val stations = model.mutableStationInfos.value.filter { line in it.lines }

            return stations.map {
                // Always 0 or more for stations that passed the filter, so the else branch is
                // reached only if lines changes in between.
                val lineIndex = it.lines.indexOf(line)

                // codes, lines and numbs are treated as parallel lists of equal length. For codes
                // [NS1, EW24], lines [NS, EW] and numbs [1, 24] with line EW, the index is 1 and
                // the result is [EW24, NS1], [EW, NS], [24, 1].
                val (codes, lines, numbs) = if (lineIndex >= 0) {
                    val selectedCode = it.codes[lineIndex]
                    val modifiedCodes = it.codes.toMutableList().apply {
                        removeAt(lineIndex)
                        add(0, selectedCode)
                    }
                    val modifiedLines = it.lines.toMutableList().apply {
                        val selectedLine = it.lines[lineIndex]
                        removeAt(lineIndex)
                        add(0, selectedLine)
                    }
                    val modifiedNumbs = it.numbs.toMutableList().apply {
                        val selectedNumb = it.numbs[lineIndex]
                        removeAt(lineIndex)
                        add(0, selectedNumb)
                    }

                    Triple(modifiedCodes, modifiedLines, modifiedNumbs)
                } else {
                    Triple(it.codes, it.lines, it.numbs)
                }

                // A new model is built; only name and coordinates are copied over from the
                // original.
                StationInfoModel(
                    name = it.name,
                    codes = codes,
                    lines = lines,
                    numbs = numbs,
                    latitude = it.latitude,
                    longitude = it.longitude
                )
            }.sortedWith(StationNumberComparator())
        }
    }
}
