/*
 * Shows the places for one station category, switching between a map and a list. The matching
 * search result is found by category title. A remembered mapViewEnabled state picks the branch,
 * and every toggle handler writes to that state. Screen view and exit are logged on lifecycle
 * start and stop with the current screen name. Place clicks and toggles are logged through
 * handlers that share the same screenName state. Nothing is drawn when the title is null or no
 * result matches.
 */
package app.locality.map

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavHostController
import app.analytics.EventType
import app.analytics.GeneralInfo
import app.carousel.ErrorState
import app.carousel.MapViewToggle
import app.carousel.PlaceSearchResultMapView
import app.ui.general.ScaffoldWithTitle
import smrt.media.wink.jetpack.presentation.ui.shared.components.OnLifecycleEvent
import smrt.media.wink.jetpack.presentation.viewmodel.MixPanelViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.StationViewModel

@Composable
fun StationCategoryScreen(
    categoryTitle: String?,
    stationHomeViewModel: StationViewModel,
    mixPanelViewModel: MixPanelViewModel,
    navController: NavHostController,
) {
    // Starts in list mode; remember keeps the choice across recompositions but not after the
    // composable leaves the composition.
    val mapViewEnabled = remember { mutableStateOf(false) }
    // remember keeps the object read on first composition, and later recompositions reuse it even
    // if the view model property would now return another one.
    val searchResults = remember { stationHomeViewModel.searchResults }
    val photoStates = remember { stationHomeViewModel.photoStates }
    // Runs on every recomposition, before the null check below. It is null if no result has an
    // equal categoryTitle, including a null one.
    val placeSearchResultState = searchResults.firstOrNull { it.categoryTitle == categoryTitle }

    // Only the view model's screen name at first composition is used; handlers read this state
    // when their events fire.
    val screenName = remember { mutableStateOf(stationHomeViewModel.screenName) }
    // This runs on every recomposition, not once.
    mixPanelViewModel.screenName = "station_discover_more_screen"

    // Reads the state when called, so lifecycle events log the name that is current at that
    // moment.
    fun getScreenName(): String{
      return screenName.value
    }

    OnLifecycleEvent { _, event ->
        when (event) {
            // Paired with ON_STOP: each start logs a view and each stop logs an exit, so coming
            // back to the screen logs a new pair.
            Lifecycle.Event.ON_START -> {
                mixPanelViewModel.trackEvent(
                    EventType.SCREEN_VIEW,
                    GeneralInfo(
                        station_name = getScreenName()
                    ).toJson()
                )
            }
            Lifecycle.Event.ON_STOP -> {
                mixPanelViewModel.trackEvent(
                    EventType.SCREEN_EXIT,
                    GeneralInfo(
                        station_name = getScreenName()
                    ).toJson()
                )
            }

            else -> {}
        }
    }

    // Both values must be non-null; the check also lets categoryTitle be passed as a String and
    // placeSearchResultState be used below without null handling.
    if (categoryTitle != null && placeSearchResultState != null) {
        ScaffoldWithTitle(
            titleName = categoryTitle,
            navController = navController,
        ) { paddingValues ->
            if (placeSearchResultState.hasError) {
                // An error result replaces both the map and the list.
                ErrorState()
            } else {
                // Map mode puts the toggle above the map in a Column, and list mode makes it the
                // first lazy item, so the toggle shows in both modes.
                if (mapViewEnabled.value) {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(paddingValues)
                    ) {
                        // Toggle
                        MapViewToggle(
                            isMapEnabled = mapViewEnabled.value,
                            onCheckedChange = MapViewToggleHandler(
                                mixPanelViewModel = mixPanelViewModel,
                                mapViewEnabled = mapViewEnabled,
                                screenName = screenName
                            )
                        )

                        // Map View
                        PlaceSearchResultMapView(
                            modifier = Modifier
                                .fillMaxSize(),
                            placeSearchResultState = placeSearchResultState,
                            photoStates = photoStates,
                            navController = navController,
                            onPlaceInfoClick = PlaceInfoClickHandler(
                                mixPanelViewModel = mixPanelViewModel,
                                screenName = screenName
                            )
                        )
                    }
                } else {
                    // List mode hands the same state objects, navigation controller and analytics
                    // view model to LocalityMapLazyContent, which builds the items.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(paddingValues),
                        content = LocalityMapLazyContent(
                            expandedState = mapViewEnabled,
                            pageNameState = screenName,
                            photoStates = photoStates,
                            callbacks = navController,
                            searchResultState = placeSearchResultState,
                            viewModel = mixPanelViewModel
                        )
                    )
                }
            }
        }
    }
}
