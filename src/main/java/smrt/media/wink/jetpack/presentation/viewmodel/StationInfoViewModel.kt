package smrt.media.wink.jetpack.presentation.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.StationInfoRepository
import app.search.StationNameListCoroutine
import app.search.StationNumberComparator
import com.google.android.gms.internal.measurement.b0_2
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.k4_2
import kotlinx.coroutines.launch
import smrt.media.wink.jetpack.data.remote.model.StationInfoModel
import smrt.media.wink.jetpack.presentation.model.ShownMrtLrtModel

/**
 * Each entry pairs one or more code prefixes with a short id and a display name. EWL and CCL each
 * carry two prefixes.
 */
class StationInfoViewModel(val scope: StationInfoRepository) : ViewModel() {
    val mrtLines = k4_2.v(
        ShownMrtLrtModel(
            k4_2.v("CG", "EW"),
            "EWL",
            "East-West Line"
        ),
        ShownMrtLrtModel(
            k4_2.u("NS"),
            "NSL",
            "North-South Line"
        ),
        ShownMrtLrtModel(
            k4_2.u("NE"),
            "NEL",
            "North East Line"
        ),
        ShownMrtLrtModel(
            k4_2.v("CE", "CC"),
            "CCL",
            "Circle Line"
        ),
        ShownMrtLrtModel(
            k4_2.u("DT"),
            "DTL",
            "Downtown Line"
        ),
        ShownMrtLrtModel(
            k4_2.u("TE"),
            "TEL",
            "Thomson-East Coast Line"
        ),
    )

    /**
     * For LRT entries the short id is the same as the single prefix.
     */
    val lrtLines = k4_2.v(
        ShownMrtLrtModel(
            k4_2.u("BP"),
            "BP",
            "Bukit Panjang LRT"
        ),
        ShownMrtLrtModel(
            k4_2.u("SK"),
            "SK",
            "Sengkang LRT"
        ),
        ShownMrtLrtModel(
            k4_2.u("PG"),
            "PG",
            "Punggol LRT"
        ),
    )

    /**
     * Defaults to a no-op, so calling it before a handler is assigned does nothing.
     */
    var onSelected: (String) -> Unit = {}

    val mutableStationInfos = b0_2.a(emptyList<StationInfoModel>())
    val stationInfos = k4_2.c(mutableStationInfos)

    val mutableSearchQuery = b0_2.a("")
    val searchQuery = k4_2.c(mutableSearchQuery)

    val textEvents = mutableStateOf("")

    val mutableSelectedLines = b0_2.a(emptyList<String>())
    val selectedLines = k4_2.c(mutableSelectedLines)

    val mutableSelectedLine = b0_2.a(emptyList<String>())
    val selectedLine = k4_2.c(mutableSelectedLine)

    val lineEvents = mutableStateOf("")

    init {
        // Runs in viewModelScope, so it is cancelled when this ViewModel is cleared.
        viewModelScope.launch(block = StationNameListCoroutine(this, null))
    }

    companion object {
        /**
         * Returns the stations on [line], each with that line's code, line and number
         * moved to the front, sorted.
         */
        @JvmStatic
        fun prioritizeLine(
            model: StationInfoViewModel,
            line: String
        ): List<StationInfoModel> {
            // Reads the list once at call time. A station without line is dropped, and no match
            // gives an empty result.
            val stations = model.mutableStationInfos.value.filter { line in it.lines }

            // codes, lines and numbs are parallel lists. The same index is moved in each so they
            // stay aligned. codes and numbs need at least lineIndex + 1 items, or indexing throws.
            return stations.map {
                // indexOf takes the first match, so if line appears twice only that entry moves.
                val lineIndex = it.lines.indexOf(line)

                val (codes, lines, numbs) = if (lineIndex >= 0) {
                    val selectedCode = it.codes[lineIndex]
                    // Works on copies, leaving the source model's lists untouched. Example: lines
                    // [A, B, C] with line C gives [C, A, B].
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
