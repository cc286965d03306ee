/*
 * Builds the route search screen: text typed in SearchBar goes through SearchTextHandler to the
 * view model's onSearchTextChange. The view model's searchText, defaultResults and predictions
 * flows are collected as state, so the body recomposes when they change. When the text is
 * non-blank and predictions exist, each prediction becomes a tappable row. A tap runs
 * DirectionSelectHandler, which clears focus and passes a DirectionSearchModel to onSearchSubmit.
 * Lifecycle start and stop are reported to onMixPanelEvent as screen view and screen exit.
 */
package app.route.search

import app.analytics.EventType
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavHostController
import com.google.android.libraries.places.api.model.AutocompletePrediction
import app.search.ui.SearchContent as SearchSection
import smrt.media.wink.jetpack.presentation.model.DirectionSearchModel
import smrt.media.wink.jetpack.presentation.viewmodel.RouteSearchViewModel
import smrt.media.wink.jetpack.presentation.ui.shared.components.OnLifecycleEvent
import smrt.media.wink.jetpack.presentation.ui.shared.components.applyDrawModifier
import app.route.search.SearchBar
import app.ui.general.ScaffoldWithTitle

/**
 * Entry point for Route search.
 * Handles the following:
 * - Text field for search
 * - Autocomplete results
 */
@Composable
fun RouteSearchScreen(
    navController: NavHostController,
    routeSearchViewModel: RouteSearchViewModel,
    title: String,
    placeHolder: String,
    onMixPanelEvent: (EventType) -> Unit,
    onSearchSubmit: (DirectionSearchModel) -> Unit
) {
    // Read here in composable scope because the click handlers built below run outside composition
    // and cannot read composition locals themselves.
    val focusManager = LocalFocusManager.current
    // Each collected state recomposes this screen when its flow emits, and all three are read
    // below to choose what the body shows.
    val searchText = routeSearchViewModel.searchText.collectAsState()
    val defaultResults = routeSearchViewModel.defaultResults.collectAsState()
    val predictions = routeSearchViewModel.predictions.collectAsState()

    /*** Mixpanel event handler ***/
    OnLifecycleEvent { _, event ->
        when (event) {
            // Fires on every start, so coming back from the background reports another screen view
            // after the earlier exit.
            Lifecycle.Event.ON_START -> {
                onMixPanelEvent.invoke(EventType.SCREEN_VIEW)
            }
            Lifecycle.Event.ON_STOP -> {
                onMixPanelEvent.invoke(EventType.SCREEN_EXIT)
            }
            else -> {
                // Do nothing
            }
        }
    }

    // The inner padding goes on the outer column so content keeps clear of the space the scaffold
    // reserves.
    ScaffoldWithTitle(
        titleName = title,
        navController = navController,
    ) { innerPadding ->
            Column(
                modifier = Modifier.padding(innerPadding)
            ) {
                Column(
                    Modifier.fillMaxSize()
                ) {
                    // Sits outside the scrolling column, so it stays pinned above the results
                    // while they scroll. Each edit is forwarded to the view model, which drives
                    // searchText and predictions.
                    SearchBar(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color.White)
                            .applyDrawModifier()
                            .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 24.dp),
                        query = placeHolder ,
                        singleLine = true,
                        requestFocus = true,
                        onQueryChange = SearchTextHandler(routeSearchViewModel)
                    )
                    Column(
                        modifier = Modifier.verticalScroll(rememberScrollState())
                    ) {
                        Column(
                            modifier = Modifier.padding(start = 16.dp, top = 40.dp, end = 16.dp, bottom = 40.dp)
                        ) {
                            // isBlank treats whitespace-only text as empty, so typing only spaces
                            // keeps the predictions hidden.
                            if (searchText.value.isBlank()) {
                                if (defaultResults.value.isNotEmpty()) {
                                    Column(
                                        modifier = Modifier
                                            .padding(top = 32.dp)
                                    ) {
                                    }
                                }
                            } else {
                                // An empty list after typing shows nothing at all, not an empty
                                // SearchSection.
                                predictions.value.let { result ->
                                    if(result.isNotEmpty()) {
                                        SearchSection {
                                            SearchSuggestionsContent(
                                                predictions = result,
                                                focusManager = focusManager,
                                                onSearchSubmit = onSearchSubmit
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
    }

}

/**
 * Renders one clickable Text per prediction, in list order, showing its primary text. An empty
 * list renders nothing.
 */
@Composable
private fun SearchSuggestionsContent(
    predictions: List<AutocompletePrediction>,
    focusManager: FocusManager,
    onSearchSubmit: (DirectionSearchModel) -> Unit,
) {
    // getPrimaryText and getSecondaryText with a null style return the text without span styling.
    // Each row's handler captures that prediction's own texts and placeId, so a tap submits
    // exactly the row shown.
    predictions.forEach { prediction ->
        Text(
            text = prediction.getPrimaryText(null).toString(),
            modifier = Modifier.clickable(
                onClick = DirectionSelectHandler(
                    focusManager = focusManager,
                    onSelected = onSearchSubmit,
                    label = prediction.getPrimaryText(null).toString(),
                    description = prediction.getSecondaryText(null).toString(),
                    placeId = prediction.placeId
                )
            )
        )
    }
}
