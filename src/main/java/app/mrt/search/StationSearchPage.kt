/*
 * Renders a station search screen with a search bar, a colored banner for the selected line, and a
 * scrollable list of stations. The view model's line groups, flat station list and selected line
 * code come in as state. Each keystroke filters the flat list into a local result list. When that
 * result list is empty, the screen shows every line group with its stations instead. A tap on any
 * station row logs a click event through the MixPanel view model and then passes the station name
 * to onSearchClick, while start and stop lifecycle events log screen view and exit.
 */
package app.mrt.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import app.analytics.EventType
import app.analytics.GeneralInfo
import app.ui.general.ScaffoldWithTitle
import app.ui.general.SearchBar
import app.ui.general.TitleText
import app.ui.general.getLineColor
import org.json.JSONObject
import smrt.media.wink.jetpack.data.remote.model.StationInfoModel
import smrt.media.wink.jetpack.presentation.model.StationLineType
import smrt.media.wink.jetpack.presentation.ui.shared.components.applyDrawModifier
import smrt.media.wink.jetpack.presentation.ui.shared.components.OnLifecycleEvent
import smrt.media.wink.jetpack.presentation.viewmodel.MixPanelViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.StationInfoViewModel

@Composable
fun StationSearchScreen(
    navController: NavHostController,
    stationInfoViewModel: StationInfoViewModel,
    onSearchClick: (String) -> Unit
) {

    // Holds the raw query text across recompositions and is rewritten on every keystroke in the
    // search bar's onValueChange.
    val searchText = remember { mutableStateOf("") }
    // Remembered list state; the screen recomposes when it changes
    var searchList: List<StationInfoModel> by remember { mutableStateOf(emptyList()) }
    // Each collectAsState turns a view model flow into Compose state, so a new emission recomposes
    // the screen with the latest line groups, stations or selected code.
    val modelList by stationInfoViewModel.lineInfoList.collectAsState()
    val stations by stationInfoViewModel.stationList.collectAsState()
    val lineCode by stationInfoViewModel.selectedLineCode.collectAsState()

    // The remember has no key, so this label is computed once from the type of the first line
    // group at first composition; MRT gives "mrt_line_list", LRT gives "lrt_line_list", and
    // anything else, including an empty list, gives "".
    val listSource = remember {
        when (modelList.firstOrNull()?.stationLineType) {
            StationLineType.MRT -> "mrt_line_list"
            StationLineType.LRT -> "lrt_line_list"
            else -> ""
        }
    } ?: ""

    // The apply block runs on every recomposition and sets the same screen name each time before
    // any event is logged.
    val mixPanelViewModel = hiltViewModel<MixPanelViewModel>().apply {
        this.screenName = "mrt_map_line_selection_screen"
    }

    // ON_START logs a screen view that carries the view model's previous screen, and ON_STOP logs
    // a screen exit; other lifecycle events are ignored.
    OnLifecycleEvent { _, event ->
         when (event) {
                Lifecycle.Event.ON_START -> {
                    mixPanelViewModel.logEvent(
                        eventType = EventType.SCREEN_VIEW,
                        eventJson = GeneralInfo(
                            previousScreen = stationInfoViewModel.previousScreen.value
                        ).toJson()
                    )
                }
                Lifecycle.Event.ON_STOP -> {
                    mixPanelViewModel.exitScreen(EventType.SCREEN_EXIT)
                }
                else -> {}
            } }
    ScaffoldWithTitle(
        titleName = "Search By MRT/LRT",
        navController = navController,
        navigationIcon = {}
    ) { paddingValues ->
        Column(
            modifier = Modifier.padding(paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The banner color and title both follow the currently collected line code, so a new
            // selected code recolors and retitles the banner.
            val selectedLineColor = getLineColor(lineCode)
            // Several codes share one name, so "CC", "CCL" and "CE" all give "Circle Line"; an
            // unlisted code gives "", which leaves the banner title blank.
            val selectedLineName = when (lineCode) {
                "NSL", "NS" -> "North-South Line"
                "CCL", "CC", "CE" -> "Circle Line"
                "NEL", "NE" -> "North East Line"
                "EWL", "EW", "CG" -> "East-West Line"
                "DTL", "DT" -> "Downtown Line"
                "TEL", "TE" -> "Thomson-East Coast Line"
                "BP" -> "Bukit Panjang LRT"
                "SW", "SE", "SK", "STC" -> "Sengkang LRT"
                "PW", "PE", "PG", "PTC" -> "Punggol LRT"
                "JRL", "JE" -> "Jurong Region Line"
                "CRL", "CR" -> "Cross Island Line"
                else -> ""
            }
            // The escaped quotes make the placeholder read Try "Tanjong Pagar".
            val tryText = "Try \"Tanjong Pagar\""
            SearchBar(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .applyDrawModifier()
                    .padding(16.dp, end = 16.dp, bottom = 16.dp),
                inputText = mutableStateOf(searchText.value),
                placeHolderText = tryText,
                autoFocus = true,
                onValueChange = { searchQuery ->
                    searchText.value = searchQuery

                    if (searchQuery.isEmpty()) {
                        // Clearing the query empties the results, which brings back the grouped
                        // list below.
                        searchList = emptyList()
                    } else {
                        // The match is a case-insensitive substring test over the whole station
                        // list, not just the selected line, so "pagar" matches "Tanjong Pagar".
                        // Results are sorted by name, and they are only recomputed on a keystroke,
                        // not when the stations flow emits again.
                        searchList = stations
                            .filter { it.name.contains(searchText.value, ignoreCase = true) }
                            .sortedBy { it.name }
                    }
                }
            )

            Row(
                modifier = Modifier
                    .background(selectedLineColor)
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 20.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                TitleText(
                    title = selectedLineName,
                    color = Color.White
                )
            }

            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 16.dp, vertical = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // An empty result list covers both an empty query and a query with no matches, so
                // typing "xyz" falls back to showing every line group.
                if (searchList.isNullOrEmpty()) {
                    for (stationModel in modelList) {
                        // A group with a blank title is drawn without a header row, but its
                        // stations are still listed.
                        if (stationModel.title.isNotBlank()) {
                            Row(
                                modifier = Modifier
                                    .padding(top = 40.dp, bottom = 8.dp),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                TitleText(
                                    title = stationModel.title
                                )
                            }
                        }

                        for (station in stationModel.lineList) {
                            showStationItem(station) {
                                val previousScreen = stationInfoViewModel.previousScreen.value
                                // Blank line codes are dropped and the rest are joined with ", ",
                                // so ["NS", "", "EW"] becomes "NS, EW". An all-blank list gives
                                // "", and then line_code is left out of the event.
                                val lineCodes = station.lines.filter { !it.isBlank() }.joinToString()
                                val name = station.name
                                mixPanelViewModel.logEvent(
                                    EventType.CLICK, JSONObject().apply {
                                        put("page", null)
                                        // Taps from the grouped list are tagged with the label
                                        // chosen once above, which lets analytics tell them apart
                                        // from "search_list" taps.
                                        put("what", listSource)
                                        if (lineCodes != "") {
                                            put("line_code", lineCodes)
                                        }
                                        if (previousScreen != null) {
                                            put("previous_screen", previousScreen)
                                        }
                                        if (name != null) {
                                            put("station_name", name)
                                        }
                                    })
                                // The click event is logged before the name is handed to
                                // onSearchClick, so it is recorded even if that callback navigates
                                // away.
                                onSearchClick.invoke(
                                    station.name
                                )
                            }
                        }
                    }
                } else {
                    // Matches are shown as one flat list with no group headers, in the name order
                    // set in onValueChange.
                    for (station in searchList) {
                        showStationItem(station) {
                            val previousScreen = stationInfoViewModel.previousScreen.value
                            val lineCodes = station.lines.filter { !it.isBlank() }.joinToString()
                            val name = station.name
                            mixPanelViewModel.logEvent(
                                EventType.CLICK, JSONObject().apply {
                                    put("page", null)
                                    // The fixed "search_list" tag marks taps made on filtered
                                    // results; the other event fields follow the same rules as in
                                    // the grouped list.
                                    put("what", "search_list")
                                    if (lineCodes != "") {
                                        put("line_code", lineCodes)
                                    }
                                    if (previousScreen != null) {
                                        put("previous_screen", previousScreen)
                                    }
                                    if (name != null) {
                                        put("station_name", name)
                                    }
                                })
                            // As in the grouped list, only the station name is passed on.
                            onSearchClick.invoke(
                                station.name
                            )
                        }
                    }
                }
            }

        }
    }
}
