/*
 * Builds the intelligent search result screen in Jetpack Compose. SearchScreen collects the view
 * model's flows as Compose state and runs the first station search once on ON_CREATE. It logs a
 * screen view on each start and a screen exit on each stop. It then passes plain values and
 * callbacks into SearchResultContent, which keeps no state of its own besides scroll positions.
 * SearchResultContent shows, in one lazy column, the category card and then either the map toggle
 * with the result list or, after a non-blank search that found nothing, the prompt list; when the
 * map flag is on and results exist, a full-size map view is drawn after the column instead of the
 * list. Every click and toggle reports through the mixPanelEvent callback, which SearchScreen
 * routes to MixPanelViewModel.trackEvent.
 */
package app.search.ui

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.analytics.EventType
import app.analytics.GeneralInfo
import app.carousel.MapViewToggle
import app.carousel.PlaceSearchResultList
import app.carousel.PlaceSearchResultMapView
import app.ui.general.BackTopBar
import app.ui.general.SearchBar
import app.ui.theme.PrimaryTextColor
import kotlinx.coroutines.flow.asStateFlow
import app.ui.theme.bodyRegular
import smrt.media.wink.R
import smrt.media.wink.jetpack.domain.models.PlaceSearchResultState
import smrt.media.wink.jetpack.domain.models.PlacesPhotoState
import smrt.media.wink.jetpack.presentation.model.SearchPromptList
import smrt.media.wink.jetpack.presentation.ui.shared.components.OnLifecycleEvent
import smrt.media.wink.jetpack.presentation.ui.shared.components.headerDecoration
import smrt.media.wink.jetpack.presentation.viewmodel.IntelligentSearchViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.MixPanelViewModel
import org.json.JSONObject
import androidx.compose.ui.text.TextStyle
import app.ui.theme.bodyBold
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

/**
 * Reads everything from its parameters and changes nothing directly; each user action goes back
 * out through one of the function-typed parameters, so the caller decides what a toggle, category
 * pick or prompt submission does.
 */
@Composable
fun SearchResultContent(
    searchText: String,
    isPlaceSearchResultListShown: Boolean,
    intentText: String,
    categorySuggestList: Array<String>,
    selectedStation: String,
    searchPromptList: SearchPromptList?,
    placesPhotos: SnapshotStateMap<String, PlacesPhotoState>,
    navController: NavController,
    placeSearchResultState: PlaceSearchResultState,
    updateSelectedCategory: (String) -> Unit,
    toggleMapView: (Boolean) -> Unit,
    onInternalSearchTextSubmit: (String) -> Unit,
    mixPanelEvent: (EventType, JSONObject) -> Unit
) {

    // Case-insensitive match of the intent against the suggestions, for example intentText "cafes"
    // against ["Food", "Cafes"] gives 1; no match, or an empty list, gives -1.
    val cardIndex = categorySuggestList.indexOfFirst { intentText.equals(it, ignoreCase = true) }

    val focusManager = LocalFocusManager.current
    // Not keyed, unlike the result list below, so the category row keeps its scroll position
    // across searches and only moves through the effect below.
    val categoryListState = rememberLazyListState()
    // A new search text starts the result list from the top
    val resultListState = key(searchText) { rememberLazyListState() }

    // Scroll the category row to the card matching the current intent
    LaunchedEffect(cardIndex) {
        // The effect reruns only when cardIndex changes; -1 means the intent is not a suggestion,
        // so the row is left where the user put it.
        if (cardIndex != -1) {
            categoryListState.scrollToItem(cardIndex)
        }
    }

    // The category card is always the first item, whatever state the results are in.
    LazyColumn(modifier = Modifier.fillMaxWidth(), state = resultListState) {
        item {
            SearchCardContent(
                categoryListState = categoryListState,
                selectedStation = selectedStation,
                categorySuggestList = categorySuggestList,
                intentText = intentText,
                focusManager = focusManager,
                updateSelectedCategory = updateSelectedCategory,
                mixPanelEvent = mixPanelEvent,
                navController = navController
            )
        }

        // With results this is true; with no results and a blank search it is still true, so the
        // toggle and an empty list show; only a non-blank search with no results, for example
        // "xyz" returning empty data, falls to the prompt list.
        if (!placeSearchResultState.isDataEmpty() || searchText.isBlank()) {
            // This flag is fed from isMapViewShown. When it is true and there are results, the
            // toggle and list are skipped here, and the map block below draws them instead.
            if (isPlaceSearchResultListShown == false || placeSearchResultState.isDataEmpty()) {

                item {
                    MapViewToggleContent(
                        isPlaceSearchResultListShown = isPlaceSearchResultListShown,
                        onShowMapViewValueChange = { bool ->
                            toggleMapView(bool)
                        },
                        mixPanelEvent = mixPanelEvent
                    )
                }

                // Receives the column's LazyListScope through `this` and adds its rows straight
                // into this column rather than as one nested item; the click info it reports is
                // sent as its own JSON unchanged.
                PlaceSearchResultList(
                    this,
                    placeSearchResultState = placeSearchResultState,
                    placesPhotos = placesPhotos,
                    navController = navController
                ) { info ->
                    mixPanelEvent.invoke(EventType.CLICK, info.toJson())
                }
            }

        } else {

            // Reached only for a non-blank search whose data is null or empty, so the prompts
            // replace both toggle and list.
            item {
                SearchPromptListContent(
                    searchPromptList = searchPromptList,
                    focusManager = focusManager,
                    navController = navController,
                    mixPanelEvent = mixPanelEvent,
                    onInternalSearchTextSubmit = onInternalSearchTextSubmit,
                )
            }

        }
    }

    // The exact complement of the inner list condition when results exist, so with results exactly
    // one of list or map is drawn; the map is emitted after the LazyColumn, which then holds only
    // the category card.
    if (isPlaceSearchResultListShown == true && !placeSearchResultState.isDataEmpty()) {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            // This toggle logs its own map_view_toggle event carrying the new value, while the
            // in-list toggle hands mixPanelEvent to MapViewToggleContent to report.
            MapViewToggle(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
                checked = isPlaceSearchResultListShown,
                onToggle = { bool ->
                    toggleMapView.invoke(bool)
                    mixPanelEvent.invoke(
                        EventType.CLICK, GeneralInfo(
                            what = "map_view_toggle",
                            value = bool
                        ).toJson()

                    )
                },
            )
            // Map clicks are rebuilt into a GeneralInfo, so only the fields listed here reach
            // analytics, unlike list clicks, which send info.toJson() as is.
            PlaceSearchResultMapView(
                modifier = Modifier.fillMaxSize(),
                placeSearchResultState = placeSearchResultState,
                photoStates = placesPhotos,
                navController = navController,
            ) { info ->
                mixPanelEvent.invoke(
                    EventType.CLICK, GeneralInfo(
                        what = info.what,
                        name = info.name,
                        index = info.index,
                        url = info.url,
                        item_id = info.item_id,
                        lon = info.lon,
                        sponsored = info.sponsored,
                        transactionId = info.transactionId
                    ).toJson()
                )
            }
        }
    }

}


/**
 * textState is remembered per searchText value, so the bar's text follows the view model's value
 * while typed input survives other recompositions.
 */
@SuppressLint("UnrememberedMutableState")
@Composable
fun SearchScreen(
    navController: NavController, intSearchViewModel: IntelligentSearchViewModel,

    selectedStation: String?
) {
    // Each collectAsState turns a view model flow into Compose state; reading .value further down
    // is what makes this screen recompose when the flow emits.
    val searchText = intSearchViewModel.searchText.collectAsState()
    val focusManager = LocalFocusManager.current
    val isPlaceSearchResultListShown = intSearchViewModel.isMapViewShown.collectAsState()
    val intentText = intSearchViewModel.intentText.collectAsState()
    val categorySuggestList = intSearchViewModel.categorySuggestList.collectAsState()
    val station = intSearchViewModel.selectedStation.collectAsState()
    // The prompt list is collected through a read-only StateFlow view of the view model's
    // MutableStateFlow.
    val searchPromptList = intSearchViewModel.searchPromptList.asStateFlow().collectAsState()
    // The photo map is a SnapshotStateMap used by reference; remember keeps the same instance, and
    // changes to its entries recompose readers without going through a flow.
    val placesPhotos = remember { intSearchViewModel.placesPhotos }
    val placeSearchResultState = intSearchViewModel.placeSearchResultState.collectAsState()


    val owner = LocalViewModelStoreOwner.current
    // Throws IllegalStateException with this message when no owner is present, before any
    // analytics view model is created.
    checkNotNull(owner) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
    // Scoped to the current owner, so any other composable using the same owner gets the same
    // MixPanelViewModel instance.
    val mixPanelViewModel: MixPanelViewModel = hiltViewModel(owner)
    // Set on every recomposition, before any lifecycle event is tracked, so events from this
    // screen carry this page name.
    mixPanelViewModel.currentPage = "intelligent_search_result_screen"
    OnLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_CREATE -> {

                // The flag lives in the view model, so a fresh ON_CREATE on the same view model
                // does not repeat the station search; a null or empty station skips it entirely.
                if (!intSearchViewModel.isInitialSearchDone.value && !selectedStation.isNullOrEmpty()) {
                    // The station name itself is submitted as the search text, with empty values
                    // for the other three arguments.
                    intSearchViewModel.onInternalSearchTextSubmit(selectedStation, "", emptyList(), emptyList())
                    intSearchViewModel.isInitialSearchDone.value = true
                }
            }
            Lifecycle.Event.ON_START -> {
                // Sent on every ON_START, so each return to the foreground counts as a new view,
                // paired with the exit below.
                mixPanelViewModel.trackEvent(EventType.SCREEN_VIEW)

            }
            Lifecycle.Event.ON_STOP -> {
                mixPanelViewModel.trackEvent(EventType.SCREEN_EXIT)
            }
            else -> {
            }
        }
    }


    Column(
        modifier = Modifier
            .background(Color.White)
            .statusBarsPadding()
            .fillMaxSize(),
    ) {
        // onSearch clears focus before submitting so the keyboard closes; the submitted text comes
        // back as searchText, which re-keys the remembered text state.
        SearchBar(
            modifier = (
                Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(start = 0.dp, top = 16.dp, end = 16.dp, bottom = 16.dp)
            ),
            placeholder = "Try \"Cafes near Orchard\"",
            readOnly = false,
            showClearButton = true,
            textState = remember(searchText.value) { mutableStateOf(searchText.value) },
            leadingIcon = {
                BackTopBar(navController, PrimaryTextColor)
            },
            onSearch = { inputText ->
                focusManager.clearFocus()
                intSearchViewModel.onInternalSearchTextSubmit(inputText)
            }
        )

        // The first nine arguments are positional and must stay in SearchResultContent's parameter
        // order; the callbacks are named and only forward to the two view models.
        SearchResultContent(
            searchText.value,
            isPlaceSearchResultListShown.value,
            intentText.value,
            categorySuggestList.value,
            station.value,
            searchPromptList.value,
            placesPhotos,
            navController,
            placeSearchResultState.value,
            updateSelectedCategory = {
                intSearchViewModel.updateSelectedCategory(it)
            },
            toggleMapView = {
                intSearchViewModel.toggleMapView(it)
            },
            onInternalSearchTextSubmit = {
                intSearchViewModel.onInternalSearchTextSubmit(it)
            },
            mixPanelEvent = { eventType, infoJSON ->
                mixPanelViewModel.trackEvent(eventType, infoJSON)
            }
        )
    }
}

/**
 * Header text rule: a blank name, including "", shows "Select any station"; otherwise "Orchard"
 * becomes "Orchard Station".
 */
@Composable
fun StationHeader(stationName: String, onTextClick: () -> Unit) {
    val station = if (stationName.isBlank()) "Select any station" else stationName + " Station"

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .headerDecoration()
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 24.dp)
    ) {

        Text(text = "Results in ", style = TextStyle.bodyRegular)
        Column {
            // Only the station name and arrow are clickable; the "Results in " label beside them
            // is not.
            Row(modifier = Modifier.clickable { onTextClick() }) {
                Text(text = station, color = PrimaryTextColor, style = TextStyle.bodyBold)
                // Decorative arrow: a null description keeps accessibility services from
                // announcing it, and Color.Unspecified draws the drawable in its own colors.
                Icon(
                    painter = painterResource(id = R.drawable.icon_arrow_down),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(24.dp),
                    tint = Color.Unspecified
                )
            }
        }
    }
}

/*
 * The items of the result screen's lazy list, under the names and arguments SearchResultContent
 * uses; each hands its arguments to the content class of the same name.
 */

/** True when the state holds no place to show. */
internal fun PlaceSearchResultState.isDataEmpty(): Boolean = data?.data.isNullOrEmpty()

/**
 * Called inside an item block, so `this` is that item's LazyItemScope, which the content object is
 * invoked with.
 */
@Composable
fun LazyItemScope.SearchCardContent(
    categoryListState: LazyListState,
    selectedStation: String,
    categorySuggestList: Array<String>,
    intentText: String,
    focusManager: FocusManager,
    updateSelectedCategory: (String) -> Unit,
    mixPanelEvent: (EventType, JSONObject) -> Unit,
    navController: NavController,
) {
    SearchCardContent(
        lazyListState = categoryListState, stationName = selectedStation, items = categorySuggestList,
        sourceTag = intentText, textState = focusManager, onTextSelected = updateSelectedCategory,
        onClickEvent = mixPanelEvent, navigator = navController,
    ).invoke(this)
}

/**
 * In the list path checked is false, or the data is empty, since a true flag with results moves
 * the toggle into the map block.
 */
@Composable
fun LazyItemScope.MapViewToggleContent(
    isPlaceSearchResultListShown: Boolean,
    onShowMapViewValueChange: (Boolean) -> Unit,
    mixPanelEvent: (EventType, JSONObject) -> Unit,
) {
    MapViewToggleContent(
        checked = isPlaceSearchResultListShown, onToggle = onShowMapViewValueChange, onClickEvent = mixPanelEvent,
    ).invoke(this)
}

/** The prompt buttons of the not-found state. */
@Composable
fun LazyItemScope.SearchPromptListContent(
    searchPromptList: SearchPromptList?,
    focusManager: FocusManager,
    navController: NavController,
    mixPanelEvent: (EventType, JSONObject) -> Unit,
    onInternalSearchTextSubmit: (String) -> Unit,
) {
    // A chosen prompt goes through the same submit path as typed text, so it starts a new search.
    SearchPromptListContent(
        list = searchPromptList, textState = focusManager, navigator = navController,
        onClickEvent = mixPanelEvent, onTextSelected = onInternalSearchTextSubmit,
    ).invoke(this)
}

/** The shared search bar under the argument names the result screen uses. */
@Composable
internal fun SearchBar(
    modifier: Modifier,
    placeholder: String,
    readOnly: Boolean,
    showClearButton: Boolean,
    textState: MutableState<String>,
    leadingIcon: @Composable () -> Unit,
    onSearch: (String) -> Unit,
) = app.ui.general.SearchBar(
    modifier = modifier, placeHolderText = placeholder, enabled = !readOnly, showTrailingIcon = showClearButton,
    inputText = textState, leadingContent = leadingIcon, onDone = onSearch,
)
