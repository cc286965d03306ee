/*
 * Builds a route search screen that lets the user pick an origin or destination from their current
 * location, saved home or work places, recent searches or live predictions. Text typed into the
 * search bar goes to RouteSearchViewModel, and the query, recents, predictions and home and work
 * flows it exposes come back as state that decides what is drawn. Picking an entry logs an
 * analytics event, passes a DirectionSearchModel to onSearchSubmit and pops the back stack.
 * Choosing current location goes through a permission and location settings flow first, gated by a
 * local flag. SearchResultItem draws the text of each result row.
 */
package app.route.search

import android.Manifest
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Place
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import smrt.media.wink.R
import smrt.media.wink.jetpack.presentation.model.DirectionSearchModel
import smrt.media.wink.jetpack.presentation.viewmodel.LocationSettingsViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.PermissionDialogsViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.PermissionsViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.RouteSearchViewModel
import smrt.media.wink.jetpack.presentation.ui.shared.components.PermissionRationaleDialogs
import smrt.media.wink.jetpack.presentation.ui.shared.components.RequestPermissions
import smrt.media.wink.jetpack.presentation.ui.shared.components.RequireLocationSettings
import smrt.media.wink.jetpack.presentation.ui.shared.components.applyDrawModifier
import app.analytics.EventType
import app.carousel.HomeWorkPlaces
import app.carousel.UseCurrentLocation
import app.search.ui.ClearRecentSearchesDialog
import app.search.ui.SearchContent
import app.search.ui.SearchResultRow
import app.ui.general.ScaffoldWithTitle
import app.ui.general.SearchBar
import app.ui.general.MainTextStyle
import app.ui.general.SecondaryTextStyle

/**
 * The caller owns what a selection means through onSearchSubmit, while this screen only logs the
 * event and navigates back.
 */
@Composable
fun ShowRouteSearch(
    navController: NavController,
    routeSearchViewModel: RouteSearchViewModel,
    title: String,
    onMixPanelEvent: (EventType, JSONObject) -> Unit,
    onDone: () -> Unit = {},
    onSearchSubmit: (DirectionSearchModel) -> Unit
) {
    val focusManager = LocalFocusManager.current
    val context = LocalContext.current

    // Each collected flow recomposes the screen when the view model emits, so the blank-query
    // branch and the result lists always reflect the latest view model values.
    val searchQuery by routeSearchViewModel.searchQuery.collectAsState()
    val recentSearches by routeSearchViewModel.recentSearches.collectAsState()
    val predictions by routeSearchViewModel.predictions.collectAsState()
    val home by routeSearchViewModel.homePlace.collectAsState()
    val work by routeSearchViewModel.workPlace.collectAsState()

    // The permissions view model comes from Hilt, while the dialog and location settings view
    // models come from plain viewModel(), all scoped to the current ViewModelStoreOwner.
    val permissionsViewModel: PermissionsViewModel = hiltViewModel()
    val permissionDialogsViewModel: PermissionDialogsViewModel = viewModel()
    val locationSettingsViewModel: LocationSettingsViewModel = viewModel()
    val permissions = listOf(Manifest.permission.ACCESS_FINE_LOCATION)

    // Both flags live in remember, so they are reset to false if this composable leaves the
    // composition.
    var showClearDialog by remember { mutableStateOf(false) }
    var requestPermissions by remember { mutableStateOf(false) }

    // The permission, settings and rationale composables exist only while this flag is true, and
    // every exit callback below sets it back to false to remove them.
    if (requestPermissions) {
        // Focus is cleared so the keyboard from the auto-focused search bar does not cover the
        // permission dialogs.
        focusManager.clearFocus()
        // The content block asks the location settings view model to check whether device location
        // settings meet LocationSettingsViewModel.locationRequest, which RequireLocationSettings
        // then reacts to.
        RequestPermissions(
            permissions = permissions,
            permissionsViewModel = permissionsViewModel,
            content = {
                locationSettingsViewModel.checkLocationSettings()
            }
        )

        // When settings are accepted, the flag is cleared first so the flow is not shown again,
        // then the coroutine awaits useCurrentLocation before calling onDone and popping back, so
        // navigation waits for the location step to finish.
        RequireLocationSettings(
            locationSettingsViewModel,
            locationRequest = LocationSettingsViewModel.locationRequest,
            onSettingsDenied = { requestPermissions = false },
            onSettingsOk = {
                requestPermissions = false
                val onLocationSet: () -> Unit = {
                    onDone()
                    navController.popBackStack()
                }
                // Runs on the view model's scope so it survives leaving this screen
                routeSearchViewModel.viewModelScope.launch(Dispatchers.Main) {
                    routeSearchViewModel.useCurrentLocation()
                    onLocationSet()
                }
            })

        // Both resolving and dismissing the rationale dialogs end the permission flow the same
        // way, by clearing the flag.
        PermissionRationaleDialogs(
            navController = navController,
            context = context,
            permissionsViewModel = permissionsViewModel,
            permissionDialogsViewModel = permissionDialogsViewModel,
            onPermissionsResolved = { requestPermissions = false },
            onDismiss = { requestPermissions = false }
        )
    }

    // The painter is loaded once per composition and shared by every recent search row.
    val recentIcon = painterResource(R.drawable.icon_search_recent)

    // With a constant key the effect is not restarted on recomposition, so resetSearchPointText
    // runs once, when this screen leaves the composition.
    DisposableEffect("ResetSearchPointText") {
        onDispose { routeSearchViewModel.resetSearchPointText() }
    }

    ScaffoldWithTitle(
        titleName = title,
        navController = navController,
    ) { innerPadding ->
        Column(modifier = Modifier.padding(innerPadding)) {
            // The query flows one way here: each edit goes to onSearchQueryChange, and the screen
            // reads it back from searchQuery to pick the section below.
            SearchBar(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .applyDrawModifier()
                    .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 24.dp),
                placeholder = "Search Station",
                autoFocus = true,
                showClearButton = true,
                onValueChange = { routeSearchViewModel.onSearchQueryChange(it) }
            )
            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                Column(modifier = Modifier.padding(start = 16.dp, top = 40.dp, end = 16.dp, bottom = 40.dp)) {
                    // A query that is empty or only whitespace, such as "  ", counts as blank and
                    // shows the shortcuts and recents instead of predictions.
                    if (searchQuery.isBlank()) {
                        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                            UseCurrentLocation(onClick = { requestPermissions = true })
                            // Home and work fall back to an empty DirectionSearchModel, so
                            // HomeWorkPlaces never receives null even when no place is saved.
                            HomeWorkPlaces(
                                onHomeClick = {
                                    onMixPanelEvent(EventType.SET_HOME, JSONObject())
                                    navController.navigate("set_home")
                                },
                                onWorkClick = {
                                    onMixPanelEvent(EventType.SET_WORK, JSONObject())
                                    navController.navigate("set_work")
                                },
                                onPlaceSelected = { isHome: Boolean ->
                                    val place = if (isHome) home else work
                                    if (place != null) {
                                        // A saved place is submitted directly, the same way as any
                                        // other selection.
                                        onMixPanelEvent(EventType.HOME_WORK_SELECTED, JSONObject())
                                        onSearchSubmit(place)
                                        navController.popBackStack()
                                    } else {
                                        // With no saved place, selecting home or work opens the
                                        // screen that sets it instead of submitting anything.
                                        navController.navigate(if (isHome) "set_home" else "set_work")
                                    }
                                },
                                home = home ?: DirectionSearchModel(),
                                work = work ?: DirectionSearchModel()
                            )
                        }
                        // The recents section, its Clear button and its dialog are composed only
                        // when there is at least one recent search.
                        if (recentSearches.isNotEmpty()) {
                            Column(modifier = Modifier.padding(top = 32.dp)) {
                                // The dialog is always in the composition here and shown through
                                // showClearDialog; confirm, dismiss and outside dismissal all
                                // clear the flag, but only confirm logs the event and clears the
                                // recents.
                                ClearRecentSearchesDialog(
                                    show = showClearDialog,
                                    onConfirm = {
                                        showClearDialog = false
                                        onMixPanelEvent(EventType.RECENT_SEARCHES_CLEARED, JSONObject())
                                        routeSearchViewModel.clearRecentSearches()
                                    },
                                    onDismiss = { showClearDialog = false },
                                    onDismissRequest = { showClearDialog = false }
                                )
                                SearchContent {
                                    TextButton(onClick = { showClearDialog = true }) {
                                        Text(text = "Clear")
                                    }
                                    // Clicking a recent entry clears focus, logs, records the
                                    // choice through selectSearch, submits the same model and then
                                    // pops back, in that order.
                                    recentSearches.forEach { search ->
                                        SearchResultItem(
                                            mainText = search.mainText,
                                            secondaryText = search.secondaryText,
                                            imageVector = recentIcon,
                                            recentlyAccessed = true,
                                            onItemClick = {
                                                focusManager.clearFocus()
                                                onMixPanelEvent(EventType.RECENT_SEARCH_SELECTED, JSONObject())
                                                routeSearchViewModel.selectSearch(search)
                                                onSearchSubmit(search)
                                                navController.popBackStack()
                                            }
                                        )
                                    }
                                }
                            }
                        }
                    } else {
                        // When the query is not blank and there are no predictions, nothing is
                        // shown below the search bar.
                        if (predictions.isNotEmpty()) {
                            SearchContent {
                                predictions.forEach { prediction ->
                                    SearchResultItem(
                                        mainText = prediction.getPrimaryText(null).toString(),
                                        secondaryText = prediction.getSecondaryText(null).toString(),
                                        imageVector = rememberVectorPainter(Icons.Outlined.Place),
                                        onItemClick = {
                                            focusManager.clearFocus()
                                            onMixPanelEvent(EventType.SEARCH_RESULT_SELECTED, JSONObject())
                                            onSearchSubmit(
                                                DirectionSearchModel(
                                                    placeId = prediction.placeId,
                                                    mainText = prediction.getPrimaryText(null).toString()
                                                )
                                            )
                                            navController.popBackStack()
                                        }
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

/**
 * Wraps SearchResultRow with a text column; offlineAvailable and onActionClick default to off and
 * a no-op, and this screen never sets them.
 */
@Composable
fun SearchResultItem(
    mainText: String,
    secondaryText: String = "",
    imageVector: Painter,
    offlineAvailable: Boolean = false,
    recentlyAccessed: Boolean = false,
    onActionClick: () -> Unit = {},
    onItemClick: () -> Unit
) {
    // The arguments are passed by position, so their order must match the parameter order of
    // SearchResultRow.
    SearchResultRow(
        imageVector,
        offlineAvailable,
        recentlyAccessed,
        onActionClick,
        onItemClick
    ) {
        Column {
            Text(text = mainText, style = MainTextStyle)
            // The second line is drawn only when secondaryText is not blank, so the default ""
            // shows the main text alone.
            if (secondaryText.isNotBlank()) {
                Text(text = secondaryText, style = SecondaryTextStyle)
            }
        }
    }
}
