/*
 * Builds the MRT/LRT station search screen and the handler that runs when a line is chosen.
 * `showSearchScreen` keeps the typed query and the matching stations in local state. It re-filters
 * the view model's `allStations` on every keystroke, then shows either the matching station rows
 * or, when nothing matches and the query is blank, two line sections made of `showLineItem` rows.
 * Tapping a line goes through `onStationSelected`, which updates the selected codes, navigates and
 * sends a click event. `stationInfoViewModel.previousScreen` is written in the ON_START handler
 * and later read by `onStationSelected` to fill the click event's data.
 */
package app.mrt.search

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.ui.theme.bodyRegular
import kotlinx.coroutines.launch
import androidx.compose.ui.graphics.Color
import org.json.JSONObject
import app.carousel.CodeCards
import app.carousel.NoResults
import smrt.media.wink.jetpack.data.remote.model.StationInfoModel
import smrt.media.wink.jetpack.presentation.model.ShownMrtLrtModel
import smrt.media.wink.jetpack.presentation.viewmodel.MixPanelViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.StationInfoViewModel
import smrt.media.wink.jetpack.presentation.ui.shared.components.applyDrawModifier
import smrt.media.wink.jetpack.presentation.ui.shared.components.OnLifecycleEvent
import app.analytics.EventType
import app.analytics.GeneralInfo
import app.ui.general.TitleText
import app.ui.general.SearchBar
import app.ui.general.ScaffoldWithTitle
import app.ui.general.getLineCode
import androidx.compose.ui.text.TextStyle
import app.ui.theme.bodyBold

/**
 * Shows a titled section of MRT or LRT lines.
 */
@Composable
fun showLineSection(
    title: String,
    contentList: List<ShownMrtLrtModel>,
    onStationLineClick: (List<String>, String) -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.padding(start = 16.dp, top = 40.dp, end = 16.dp, bottom = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            TitleText(
                title = title
            )
        }

        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top
        ) {
            // Every row gets the same click callback; an empty `contentList` leaves only the title
            // row showing.
            contentList.forEach { content ->
                showLineItem(content, onStationLineClick)
            }
        }
    }
}

/**
 * A clickable station row showing the station's name and its line codes.
 */
@Composable
fun showStationItem(
    stationInfoModel: StationInfoModel,
    onItemClick: () -> Unit,
) {
    // `clickable` comes before `padding` in the modifier chain, so the 16dp vertical padding is
    // inside the touch target and the whole row height responds to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .applyDrawModifier()
            .clickable { onItemClick() }
            .padding(vertical = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = stationInfoModel.name, style = TextStyle.bodyRegular)

        CodeCards(
            codes = stationInfoModel.codes,
            lines = stationInfoModel.lines
        )
    }
}

/**
 * A clickable line row: tapping it reports the line's station codes and line code.
 */
@Composable
fun showLineItem(
    shownMrtLrtModel: ShownMrtLrtModel,
    onStationLineClick: (List<String>, String) -> Unit
) {
    // The arrow painter is resolved from resources during composition and drawn at the end of the
    // row.
    val arrowImage = painterResource(id = smrt.media.wink.R.drawable.icon_arrow_forward)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .applyDrawModifier()
            .clickable(
                onClick = {
                    onStationLineClick(shownMrtLrtModel.code, shownMrtLrtModel.lineCode)
                }
            )
            .padding(vertical = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The single `lineCode` is passed as both the codes and the lines list, so this row shows
        // one card for the line itself.
        CodeCards(
            codes = listOf(shownMrtLrtModel.lineCode),
            lines = listOf(shownMrtLrtModel.lineCode)
        )

        // `weight(1f)` gives the name all width left over after the card and the 16dp icon, which
        // pushes the arrow to the row's end.
        Text(text = shownMrtLrtModel.lineName, modifier = Modifier.weight(1f), style = TextStyle.bodyBold)

        Icon(
            painter = arrowImage,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = Color.Unspecified
        )
    }
}

/**
 * Search screen listing MRT and LRT stations.
 */
@Composable
fun showSearchScreen(
    navController: NavController,
    stationInfoViewModel: StationInfoViewModel,
    onLineClickNavigateLink: String,
    onSearchClick: (String) -> Unit
) {
    // When there is no previous back stack entry or it has no route, this is an empty string,
    // which the ON_START mapping then records unchanged.
    val previousRoute = navController.previousBackStackEntry?.destination?.route ?: ""
    // `remember` without keys keeps whatever the view model returned at first composition for as
    // long as this call stays in the composition.
    val mrtStationsList = remember { stationInfoViewModel.stations }
    val lrtStationsList = remember { stationInfoViewModel.lrtStations }
    var searchQuery by remember { mutableStateOf("") }
    var searchResults by remember { mutableStateOf(emptyList<StationInfoModel>()) }
    // `collectAsState` makes this composable recompose on new station emissions, but filtering
    // only reads `.value` at the moment a keystroke arrives.
    val allStations = stationInfoViewModel.allStations.collectAsState()
    val mixPanelViewModel = hiltViewModel<MixPanelViewModel>()
    // This assignment runs on every recomposition, not just once.
    mixPanelViewModel.previousScreen = "mrt_map_selection_screen"
    OnLifecycleEvent { _, event ->
        when (event) {
            // For example, arriving from "route_search_mrt_map" stores "mrt_map_screen", while any
            // unlisted route, including the empty fallback, is stored as it is.
            Lifecycle.Event.ON_START -> {
                // Known routes are reported under their screen names
                stationInfoViewModel.previousScreen.value =
                    when (previousRoute) {
                        "int_search_result/{query}" -> "intelligent_search_result_screen"
                        "route_search_mrt_map" -> "mrt_map_screen"
                        else -> previousRoute
                    }

                // The previous screen name, not this screen's, is what goes into
                // `item_id_impressions`.
                mixPanelViewModel.trackEvent(
                    eventType = EventType.SCREEN_VIEW,
                    properties = GeneralInfo(
                        item_id_impressions = stationInfoViewModel.previousScreen.value
                    ).toJson()
                )
            }

            Lifecycle.Event.ON_STOP -> mixPanelViewModel.trackAndClearPrevious(EventType.SCREEN_EXIT)

            else -> {}
        }
    }

    ScaffoldWithTitle(
        titleName = "Search By MRT/LRT",
        navController = navController,
        actions = {}
        ) { innerPadding ->
            Column(
                modifier = Modifier
                    .padding(innerPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A new `mutableStateOf` is built from `searchQuery` on each recomposition, so the
                // bar's text always follows the `searchQuery` state that `onValueChange` writes.
                SearchBar(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White)
                        .applyDrawModifier()
                        .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 24.dp),
                    placeHolderText = "Try \"Tanjong Pagar\"",
                    inputText = mutableStateOf(searchQuery),
                    onDone = {},
                    onValueChange = { query ->
                        searchQuery = query
                        searchResults = allStations.value.filter { it.name.contains(query, ignoreCase = true) }
                    }
                )

                Column(
                    modifier = Modifier.verticalScroll(rememberScrollState())
                ) {
                    // show search result
                    if (searchResults.isEmpty()) {
                        if (searchQuery.isBlank()) {
                            // Both sections call `onStationSelected` the same way; they differ
                            // only in their list and in the `action` label that is reported as the
                            // event's "what".
                            showLineSection(
                                title = "MRT Stations",
                                contentList = mrtStationsList,
                                onStationLineClick = { stationCodes, lineCode ->
                                    onStationSelected(
                                        stationInfoViewModel = stationInfoViewModel,
                                        navController = navController,
                                        stationCodes = stationCodes,
                                        stationInfo = lineCode,
                                        onClickNavigateLink = onLineClickNavigateLink,
                                        action = "MRT Stations"
                                    ) { eventType, eventData ->
                                        mixPanelViewModel.trackEvent(eventType, eventData)
                                    }
                                }
                            )

                            showLineSection(
                                title = "LRT Stations",
                                contentList = lrtStationsList,
                                onStationLineClick = { stationCodes, lineCode ->
                                    onStationSelected(
                                        stationInfoViewModel = stationInfoViewModel,
                                        navController = navController,
                                        stationCodes = stationCodes,
                                        stationInfo = lineCode,
                                        onClickNavigateLink = onLineClickNavigateLink,
                                        action = "LRT Stations"
                                    ) { eventType, eventData ->
                                        mixPanelViewModel.trackEvent(eventType, eventData)
                                    }
                                }
                            )
                        } else {
                            // This branch is reached only when the query has non-blank text and no
                            // station name contains it.
                            NoResults()
                        }
                    } else {
                        Column(
                            modifier = Modifier
                                .padding(start = 16.dp, top = 40.dp, end = 16.dp, bottom = 0.dp),
                            verticalArrangement = Arrangement.Top
                        ) {
                            // Each result row hands only the station's name to `onSearchClick`;
                            // its codes and lines are not passed on.
                            for (result in searchResults) {
                                showStationItem(result) {
                                    onSearchClick(result.name)
                                }
                            }
                        }
                    }

                    // Trailing space keeps the last row from sitting flush against the bottom of
                    // the scroll area.
                    Spacer(modifier = Modifier.height(32.dp))
                }
            }
        }
}

/**
 * Runs when a station is selected: updates the selected codes, navigates, and tracks the click.
 */
fun onStationSelected(
    stationInfoViewModel: StationInfoViewModel,
    navController: NavController,
    stationCodes: List<String>,
    stationInfo: String,
    onClickNavigateLink: String,
    action: String,
    event: (EventType, JSONObject) -> Unit
) {
    // The code update runs as a coroutine in the view model's scope, and the navigation below is
    // called without waiting for it to finish.
    stationInfoViewModel.viewModelScope.launch {
        stationInfoViewModel.updateSelectedStationCode(stationCodes)
    }

    navController.navigate(onClickNavigateLink)

    // `stationWasSelected` receives the line code that the callers pass in as `stationInfo`, and
    // it is set after `navigate` has been called.
    stationInfoViewModel.stationWasSelected = stationInfo

    val eventType = EventType.CLICK
    val previousScreen = stationInfoViewModel.previousScreen.value
    // An empty string from `getLineCode` is treated below as no line code, and the `line_code` key
    // is then left out.
    val lineCode = getLineCode(stationInfo)
    val eventData = JSONObject().apply {
        // `JSONObject.put` with a null value removes any mapping for the key, so "page" does not
        // appear in the event data.
        put("page", null)
        put("what", action)

        if (lineCode != "") {
            put("line_code", lineCode)
        }

        // `previous_screen` is added only when the view model's value is non-null; an empty string
        // from the route fallback is still included.
        previousScreen?.let {
            put("previous_screen", it)
        }
    }

    // Track the event
    event(eventType, eventData)
}
