/*
 * Shows a locality map screen: a Google Map with station exits and place markers, beneath a bottom
 * sheet that lists nearby places. LocalityMapNavigation wraps LocalityMapScreen in a titled
 * scaffold. The screen collects nearby places, station exits and a default position from
 * LocalityMapViewModel flows and hands them to StationExitsBottomSheet, which draws the map.
 * Tapping a list row stores that place in selectedPlace and collapses the sheet; the map then
 * reveals that place's marker and animates the camera to it. Screen start and stop are reported to
 * MixPanelViewModel with the locality name.
 */
package app.locality.map

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.general.ScaffoldWithTitle
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.MarkerComposable
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.rememberCameraPositionState
import kotlinx.coroutines.launch
import smrt.media.wink.R
import smrt.media.wink.jetpack.presentation.model.LocalityMapStationExitsModel
import smrt.media.wink.jetpack.presentation.model.StationExitsNearbyPlaceModel
import smrt.media.wink.jetpack.presentation.viewmodel.LocalityMapViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.MixPanelViewModel
import smrt.media.wink.jetpack.presentation.ui.shared.components.OnLifecycleEvent
import smrt.media.wink.jetpack.presentation.ui.shared.components.StationExitsMap
import smrt.media.wink.jetpack.presentation.ui.shared.components.applyDrawModifier
import app.analytics.EventType
import app.analytics.GeneralInfo
import androidx.navigation.NavController
import app.ui.theme.captionBold
import androidx.compose.ui.text.TextStyle
import app.ui.theme.labelRegular

/**
 * LocalityMapScreen is a composable function that displays the locality map with a bottom sheet of nearby places.
 * @param innerPadding Represents the padding regions caused by the ScaffoldContent.
 * @param localityMapViewModel Provides the nearby places, station exits and default location.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LocalityMapScreen(
    innerPadding: PaddingValues,
    localityMapViewModel: LocalityMapViewModel,
) {
    // collectAsState turns each view model flow into Compose state, so every emission recomposes
    // the screen with the new list or position.
    val nearbyPlaceList by localityMapViewModel.nearbyPlaces.collectAsState()
    val stationExitsList by localityMapViewModel.stationExits.collectAsState()
    val defaultLatLng by localityMapViewModel.defaultLatLng.collectAsState()
    // Stays null until the user taps a row; while it is null every place marker on the map is
    // hidden.
    val selectedPlace = remember { mutableStateOf<StationExitsNearbyPlaceModel?>(null) }
    // Getting screen height
    val config = LocalConfiguration.current
    val screenHeight = config.screenHeightDp
    val coroutineScope = rememberCoroutineScope()
    val scaffoldState = rememberBottomSheetScaffoldState() // bottom sheet state
    // The inner padding is in dp, so its Float value is used directly, with 2 dp taken off the top
    // bar's height.
    val topItemsHeight = (innerPadding.calculateTopPadding().value - 2)
    val bottomItemsHeight = (innerPadding.calculateBottomPadding().value)
    // Sheet height budget in dp. Example: a screen height of 800, a top padding of 58 and a bottom
    // padding of 0 give 800 - 56 + 0 = 744.
    val peekheight = screenHeight - topItemsHeight + (bottomItemsHeight)
    // The initial peek is 40% of the budget, so 744 gives 297.6 dp; remember keeps this value
    // across recompositions, and only the expanded branch below changes it.
    val sheetPeekHeight = remember { mutableStateOf((peekheight * 0.4).toFloat().dp) }

    // Collapses the bottom sheet so the map becomes visible
    val hideSheet: () -> Unit = {
        coroutineScope.launch {
            // partialExpand is a suspend call, so it runs in the screen's coroutine scope and
            // brings the sheet down to its peek height.
            scaffoldState.bottomSheetState.partialExpand()
        }
    }

    // While the sheet is not fully expanded it uses the rounded expanded shape; once fully
    // expanded it switches to the square hidden shape and lowers the peek height to 128 dp, so
    // later collapses leave more of the map visible.
    val sheetShape =
        if (scaffoldState.bottomSheetState.currentValue != SheetValue.Expanded) {
            BottomSheetDefaults.ExpandedShape
        } else {
            // The check stops the state from being written again with the same value on every
            // recomposition while the sheet stays expanded.
            if (sheetPeekHeight.value != 128.dp) {
                sheetPeekHeight.value = 128.dp
            }
            BottomSheetDefaults.HiddenShape
        }
    // The locality name is read once from the view model and reused by both analytics events.
    val localityName = remember { mutableStateOf(localityMapViewModel.localityName) }

    val mixPanelViewModel: MixPanelViewModel = hiltViewModel()

    // A screen view is sent on ON_START and a screen exit on ON_STOP, so backgrounding and
    // returning to the app logs the pair again.
    OnLifecycleEvent { _, event ->
        when(event) {
            Lifecycle.Event.ON_START -> {
                mixPanelViewModel.trackEvent(EventType.SCREEN_VIEW, GeneralInfo(
                    pageName = "locality_map_screen",
                    locality = localityName.value
                ).toJson())
            }
            Lifecycle.Event.ON_STOP -> {
                mixPanelViewModel.trackEvent(EventType.SCREEN_EXIT, GeneralInfo(
                    pageName = "locality_map_screen",
                    locality = localityName.value
                ).toJson())
            }
            else -> { }
        }
    }

    // With no nearby places the peek height is 0 dp, so the sheet stays out of sight until the
    // list arrives.
    val sheetPeekHeightCalculated = if (nearbyPlaceList.isEmpty()) 0.dp else sheetPeekHeight.value

    // The sheet content is capped at the peekheight budget, so a fully expanded sheet does not run
    // past the area below the title bar.
    BottomSheetScaffold(
        sheetContent = {
            Column(modifier = Modifier.heightIn(max = peekheight.dp).fillMaxSize()) {
                NearbyPlacesHeader()
                // The row position passed back by the list is ignored here; only the place itself
                // is kept.
                NearbyPlacesList(nearbyPlaceList) { nearbyPlace, _ ->
                    selectedPlace.value = nearbyPlace
                    hideSheet()
                }
            }
        },
        scaffoldState = scaffoldState,
        sheetPeekHeight = sheetPeekHeightCalculated,
        sheetShape = sheetShape,
        sheetContainerColor = Color.White
    ) {
        Box(modifier = Modifier.padding(innerPadding)) {
            // A latitude of exactly 0.0 counts as not loaded yet. Holding the map back until then
            // means its remembered camera state starts from the real default position.
            if (defaultLatLng.latitude != 0.0) {
                StationExitsBottomSheet(
                    defaultLatLng,
                    selectedPlace.value,
                    nearbyPlaceList,
                    stationExitsList
                )
            }
        }
    }
}

/**
 * StationExitsBottomSheet is a composable function that displays the map with station exits and nearby place markers.
 * @param defaultLatLng Represents the LatLng object
 * @param selectedPlace Represents the selected place from the list
 * @param nearbyPlaceList Represents the list of nearby places
 * @param stationExitsList Represents the list of stations exits
 */
@Composable
fun StationExitsBottomSheet(
    defaultLatLng: LatLng,
    selectedPlace: StationExitsNearbyPlaceModel?,
    nearbyPlaceList: List<StationExitsNearbyPlaceModel>,
    stationExitsList: List<LocalityMapStationExitsModel>
) {
    // The initializer runs only once per composition of this map, at zoom 18; later changes to
    // defaultLatLng do not move the camera through it.
    val cameraPositionState = rememberCameraPositionState {
        position = CameraPosition.fromLatLngZoom(
            defaultLatLng,
            18f
        )
    }
    // The cast requires the hosting context to be an Activity, or it throws.
    val ctx = LocalContext.current as Activity

    // Computed once and remembered; it is true only when both fine and coarse location are
    // granted.
    val hasLocationPermission = remember {
        val sharedPreference = ctx.getSharedPreferences(
            ctx.getString(R.string.preference_key), Context.MODE_PRIVATE
        )

        if (sharedPreference.contains(ctx.getString(R.string.preference_file_skin_key))) {
            sharedPreference.getString(ctx.getString(R.string.preference_file_skin_key), "")
        }
        (ContextCompat.checkSelfPermission(
            ctx, Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
            ctx, Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED)
    }

    // The my-location layer is turned on only when hasLocationPermission is true, and the choice
    // is fixed for as long as this map stays composed.
    val mapProperties = remember {
        MapProperties(
            isMyLocationEnabled = hasLocationPermission
        )
    }

    val coroutineScope = rememberCoroutineScope()

    val mapSetting = remember {
        MapUiSettings()
    }

    // The points (0,0), (27,27) and (54,0) form a triangle pointing down, drawn under each
    // marker's label as a pointer.
    val locationMarker = Path().apply {
        moveTo(0f, 0f)
        lineTo(27f, 27f)
        lineTo(54f, 0f)
        close()
    }

    // When the map finishes loading, the camera snaps to the default position without animating,
    // keeping the current zoom.
    GoogleMap(
        modifier = Modifier.fillMaxSize(),
        cameraPositionState = cameraPositionState,
        properties = mapProperties,
        uiSettings = mapSetting,
        onMapLoaded = {
            cameraPositionState.move(
                CameraUpdateFactory.newLatLng(
                    defaultLatLng
                )
            )
        }
    ) {
        //Render station exits
        StationExitsList(stationExitsList)
        //show markers for nearby places(or nearby locations)
        nearbyPlaceList.forEachIndexed { _, item ->
            if (item.latitude != 0.0 && item.longitude != 0.0) {
                // Only places with both coordinates nonzero reach this point and get a marker.
                val location = item.location
                // A marker is shown only when its location text equals the selected place's
                // location. A null selection hides them all, and several places that share the
                // same text would all show.
                MarkerComposable(
                    state = MarkerState(LatLng(item.latitude, item.longitude)),
                    visible = location == selectedPlace?.location
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(text = location)
                        // The canvas is sized to match the triangle's 54 by 27 extent.
                        Canvas(modifier = Modifier.size(54.dp, 27.dp)) {
                            drawPath(path = locationMarker, color = Color.White)
                        }
                    }
                }
            }
        }
        //handle selected place
        if (selectedPlace != null && selectedPlace.latitude != 0.0 && selectedPlace.longitude != 0.0) {
            // Launched each time the selection changes, and it animates the camera to the
            // selected place. A selection with a zero coordinate does not move the
            // camera.
            LaunchedEffect(selectedPlace) {
                // newLatLng moves only the camera target, so the zoom set at start or by the user
                // is kept during the animation.
                cameraPositionState.animate(
                    CameraUpdateFactory.newLatLng(
                        LatLng(selectedPlace.latitude, selectedPlace.longitude)
                    )
                )
            }
        }
    }
}

/**
 * The scaffold's content padding is passed on as innerPadding, which drives the sheet height
 * calculation in LocalityMapScreen.
 */
@Composable
fun LocalityMapNavigation(navController: NavController, localityMapViewModel: LocalityMapViewModel) {
    ScaffoldWithTitle(
        titleName = "Locality Map",
        navController = navController
    ) { innerPadding ->
        LocalityMapScreen(innerPadding, localityMapViewModel)
    }
}

/**
 * Adds one StationExitsMap per exit, in list order, inside the map content; an empty list draws
 * nothing.
 */
@Composable
fun StationExitsList(stationExitsList: List<LocalityMapStationExitsModel>) {
    stationExitsList.forEach {
        StationExitsMap(stationExits = it)
    }
}

@Composable
fun NearbyPlacesHeader() {
    // Header row shown at the top of the bottom sheet, above the scrolling place list.
    Box(
        modifier = Modifier.padding(8.dp, 16.dp).fillMaxWidth()
    ) {
        Text(
            text = "Nearby Places",
            style = TextStyle.captionBold
        )
    }
}

@Composable
fun NearbyPlaceItem(location: String, exit: String?, onItemClick: () -> Unit) {
    // A null or blank exit shows the location alone; otherwise the two are joined with a space, so
    // "Mall" and "B" give "Mall B".
    val placeString = if (exit.isNullOrBlank()) location else "$location $exit"
    // clickable comes last in the chain, so only the area inside both paddings responds to taps;
    // the outer margins around the drawn background do not.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(16.dp, 0.dp)
            .applyDrawModifier()
            .padding(vertical = 16.dp)
            .clickable {
                onItemClick()
            }, verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text all width left over after the icon, so long names are cut off
        // with an ellipsis and the icon stays at the end of the row.
        Text(
            text = placeString,
            modifier = Modifier.weight(1f),
            overflow = TextOverflow.Ellipsis,
            style = TextStyle.labelRegular
        )
        // Color.Unspecified keeps the drawable's own colors instead of tinting it.
        Icon(
            painterResource(id = R.drawable.icon_map_location),
            tint = Color.Unspecified,
            modifier = Modifier.size(24.dp),
            contentDescription = null
        )
    }
}

@Composable
fun NearbyPlacesList(
    nearbyPlaceList: List<StationExitsNearbyPlaceModel>,
    onItemClick: (nearbyPlace: StationExitsNearbyPlaceModel, position: Int) -> Unit
) {
    // The list is a plain scrolling Column, so every item is composed at once rather than lazily.
    Column(modifier = Modifier
        .padding(0.dp, 16.dp)
        .verticalScroll(rememberScrollState())) {
        nearbyPlaceList.forEachIndexed { pos, item ->
            NearbyPlaceItem(item.location, item.exit) {
                // Passes back the tapped place together with its index in nearbyPlaceList.
                onItemClick(item, pos)
            }
        }
    }
}
