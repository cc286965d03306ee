/*
 * Renders the directions screen: a start and end search bar, the list of route options from the
 * route-search view model, and below it either a map of the selected route or a step-by-step list
 * of its walk, bus and train steps. DirectionsScreen collects the view model's flows and holds the
 * screen-local state (selected route, map toggle, scroll lock, camera flag), passing values down
 * and taking changes back through callbacks. RouteOptionsList turns each route's steps into icon
 * rows and analytics properties, while DirectionsGoogleMap and DirectionsPolyline decode each
 * step's encoded path and draw it with joint dots. Step rows share StepRow, StepTimeline and
 * IconPill, so bus, train and walk rows line up on one vertical axis.
 */
package app.route.search

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.view.MotionEvent
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.motionEventSpy
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import app.analytics.EventType as MixPanelEventType
import app.common.AppScaffold
import app.common.LocationSearchField
import app.ui.general.getLineColor
import app.locality.map.StationExitsList
import app.route.recent.ClearRecentDialog
import app.route.recent.RecentSearchesCard
import app.route.recent.RecentSearchesList
import app.route.sections.NoRoutesFound
import app.route.sections.SavedLocationsSection
import app.route.sections.ShowMapToggle
import app.ui.theme.bodyBold
import app.ui.theme.bodyRegular
import app.ui.theme.bodySmall
import app.ui.theme.borderColor
import app.ui.theme.busColor
import app.ui.theme.captionBold
import app.ui.theme.highlightColor
import app.ui.theme.labelBold
import app.ui.theme.titleBold
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.Dot
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.PatternItem
import com.google.android.gms.maps.model.RoundCap
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.MarkerComposable
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.Polyline
import com.google.maps.android.compose.rememberCameraPositionState
import kotlinx.coroutines.launch
import smrt.media.wink.R
import smrt.media.wink.jetpack.data.remote.model.GoogleDirectionsResponseModel
import smrt.media.wink.jetpack.domain.models.GoogleDirectionsRouteState
import smrt.media.wink.jetpack.presentation.model.DirectionSearchModel
import smrt.media.wink.jetpack.presentation.model.LocalityMapStationExitsModel
import smrt.media.wink.jetpack.presentation.ui.shared.components.OnLifecycleEvent
import smrt.media.wink.jetpack.presentation.ui.shared.components.baseStyle
import smrt.media.wink.jetpack.presentation.ui.shared.components.noRippleClickable
import smrt.media.wink.jetpack.presentation.viewmodel.MixPanelViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.RouteSearchViewModel
import kotlin.math.round
import app.analytics.EventType
import org.json.JSONObject

/**
 * Reads the points, routes, saved places and station exits from the view model as Compose state,
 * so every new emission recomposes the screen. The selected route index starts at 0 and is put
 * back to 0 when the points are swapped, so the first route of the swapped search is selected.
 * Named events go through MixPanelViewModel.logEvent, and screen view and exit events through
 * trackEvent.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun DirectionsScreen(
    navController: NavController,
    routeSearchViewModel: RouteSearchViewModel,
) {
    val startPoint by routeSearchViewModel.startPoint.collectAsState()
    val endPoint by routeSearchViewModel.endPoint.collectAsState()
    val routeState by routeSearchViewModel.directionsRouteState.collectAsState()

    val homeLocation by routeSearchViewModel.homeLocation.collectAsState()
    val workLocation by routeSearchViewModel.workLocation.collectAsState()
    val stationExits by routeSearchViewModel.stationExits.collectAsState()

    // Index into routeState.data; each reader uses getOrNull, so an index past the end of a
    // shorter new list renders nothing instead of throwing.
    val selectedRouteIndex = remember { mutableIntStateOf(0) }

    // True shows the map of the selected route below the options, false shows its step list; it
    // changes only through ShowMapToggle inside RouteOptionsList.
    val showMap = remember { mutableStateOf(false) }
    // Cleared when a touch lands on the map and set again when the touch ends or the map camera stops moving, so map
    // drags do not also scroll this column.
    val isScrollEnabled = remember { mutableStateOf(true) }
    val shouldMoveCamera = remember { mutableStateOf(true) }

    // Used to size the map to 65% of the screen height, e.g. an 800 dp tall screen gives a 520 dp
    // map.
    val screenHeightDp = LocalConfiguration.current.screenHeightDp.toFloat()

    val mixPanelViewModel: MixPanelViewModel = hiltViewModel()
    // Set on every recomposition, before any event from this screen is tracked, so those events
    // carry this page name.
    mixPanelViewModel.currentPage = "route_search_direction_screen"
    // Screen view is sent on ON_START and screen exit on ON_STOP, so going to the background and
    // coming back counts as a new view.
    OnLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_START -> mixPanelViewModel.trackEvent(MixPanelEventType.SCREEN_VIEW)
            Lifecycle.Event.ON_STOP -> mixPanelViewModel.trackEvent(MixPanelEventType.SCREEN_EXIT)
            else -> {}
        }
    }

    AppScaffold(title = "Directions", navController = navController) { innerPadding ->
        Column(modifier = Modifier.padding(innerPadding)) {
            // The search bar sits outside the scrolling column, so it stays pinned at the top
            // while routes and steps scroll.
            DirectionSearchBar(
                startPoint = startPoint,
                endPoint = endPoint,
                navController = navController,
                onTrackEvent = { event, properties -> mixPanelViewModel.logEvent(event, properties) },
                onSwapClick = {
                    mixPanelViewModel.logEvent("swap_points", emptyMap())
                    routeSearchViewModel.swapPoints()
                    selectedRouteIndex.intValue = 0
                }
            )
            val scrollState = rememberScrollState()
            // Scrolling is switched off by the map's touch spy and back on by it or by
            // DirectionsGoogleMap's camera callback; the scroll position is kept while it is off.
            Column(modifier = Modifier.verticalScroll(scrollState, enabled = isScrollEnabled.value)) {
                // Picking a route or flipping the map toggle also sets shouldMoveCamera, and the
                // show_map event logs the new toggle value.
                RouteOptionsList(
                    state = routeState,
                    startPoint = startPoint,
                    endPoint = endPoint,
                    navController = navController,
                    homeLocation = homeLocation,
                    workLocation = workLocation,
                    showMap = showMap.value,
                    viewModel = routeSearchViewModel,
                    selectedIndex = selectedRouteIndex.intValue,
                    onRouteSelected = { index ->
                        selectedRouteIndex.intValue = index
                        shouldMoveCamera.value = true
                    },
                    onShowMapChange = { show ->
                        showMap.value = show
                        shouldMoveCamera.value = true
                        mixPanelViewModel.logEvent("show_map", mapOf("value" to show))
                    },
                    onTrackEvent = { event, properties -> mixPanelViewModel.logEvent(event, properties) }
                )
                // Only one of map or step list is composed at a time; hiding the map drops it from
                // composition, so its camera state and effects start over when it is shown again.
                if (showMap.value) {
                    Column(
                        modifier = Modifier
                            .height((screenHeightDp * 0.65f).dp)
                            // Touching the map stops the surrounding column from scrolling
                            .motionEventSpy { event ->
                                // The spy only watches, so the map still receives the same touch.
                                isScrollEnabled.value = event.actionMasked == MotionEvent.ACTION_UP ||
                                    event.actionMasked == MotionEvent.ACTION_CANCEL
                            }
                    ) {
                        // getOrNull covers both a null list and a stale index, e.g. index 3 after
                        // a new search returned three routes.
                        val route = routeState.data?.getOrNull(selectedRouteIndex.intValue)
                        if (route != null) {
                            // Only the first leg is drawn, while the camera bounds come from the
                            // whole route.
                            DirectionsGoogleMap(
                                leg = route.legs.first(),
                                bounds = route.bounds,
                                moveCamera = shouldMoveCamera.value,
                                isLoading = routeState.isLoading,
                                stationExitsList = stationExits,
                                onMapTouched = { isScrollEnabled.value = it }
                            )
                            // Keyed on the index only: it runs when the map first appears and
                            // again each time another route is picked, loading the exits that
                            // StationExitsList draws for that route.
                            LaunchedEffect(selectedRouteIndex.intValue) {
                                routeSearchViewModel.loadStationExits(route)
                                shouldMoveCamera.value = true
                            }
                        }
                    }
                } else {
                    Column(modifier = Modifier.padding(end = 16.dp, bottom = 56.dp)) {
                        val route = routeState.data?.getOrNull(selectedRouteIndex.intValue)
                        if (route != null) {
                            // Steps are listed leg by leg in order; inside a leg the step index
                            // decides whether a walk row draws the connecting dots above and below
                            // its icon.
                            route.legs.forEach { leg ->
                                leg.steps.forEachIndexed { stepIndex, step ->
                                    val type = step.transitDetails?.line?.vehicle?.type ?: ""
                                    val lineName = step.transitDetails?.line?.name ?: ""
                                    val departureStop = step.transitDetails?.departureStop?.name ?: ""
                                    val arrivalStop = step.transitDetails?.arrivalStop?.name ?: ""
                                    // Train rows take their colour from the line name, the same
                                    // lookup the map polylines use.
                                    val lineColor = getLineColor(lineName)
                                    // Steps whose mode is neither TRANSIT nor WALKING, and transit
                                    // vehicles other than BUS, TRAM or SUBWAY, add no row at all.
                                    when (step.travelMode) {
                                        "TRANSIT" -> when (type) {
                                            "BUS" -> BusStepItem(step = step)
                                            "TRAM", "SUBWAY" -> TrainStepItem(
                                                color = lineColor,
                                                departureStationCode = routeSearchViewModel.getStationCode(departureStop, lineName),
                                                arrivalStationCode = routeSearchViewModel.getStationCode(arrivalStop, lineName),
                                                step = step
                                            )
                                            else -> {}
                                        }
                                        "WALKING" -> {
                                            // Distances of 1000 m or more are shown in kilometres
                                            // with one decimal: 1240 becomes "(1.2 km)", while 850
                                            // becomes "(850 m)".
                                            val distance = if (step.distance.value >= 1000) {
                                                "(" + "%.1f".format(step.distance.value.toFloat() / 1000) + " km)"
                                            } else {
                                                "(" + step.distance.value + " m)"
                                            }
                                            val htmlInstructions = step.htmlInstructions
                                            // An instruction such as "Walk to Exit A" is cut to
                                            // "Exit A"; when "Walk to" is absent substringAfter
                                            // returns its second argument, so the whole
                                            // instruction is kept.
                                            WalkStepItem(
                                                destination = htmlInstructions.substringAfter("Walk to", htmlInstructions).trim(),
                                                duration = step.duration.text,
                                                distance = distance,
                                                hasPreviousStep = stepIndex != 0,
                                                hasNextStep = stepIndex != leg.steps.lastIndex
                                            )
                                        }
                                        else -> {}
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
 * Draws one leg on a map: start and end pins, a polyline per step and the station exits, fitting
 * the camera to the route bounds when the map loads and again when moveCamera or the bounds
 * change. Each time the camera stops moving it calls onMapTouched(true), which lets the outer
 * column scroll again.
 */
@Composable
fun DirectionsGoogleMap(
    leg: GoogleDirectionsResponseModel.Route.Leg,
    bounds: GoogleDirectionsResponseModel.Route.Bounds,
    moveCamera: Boolean,
    isLoading: Boolean,
    stationExitsList: List<LocalityMapStationExitsModel>,
    onMapTouched: (Boolean) -> Unit
) {
    // Small latitude shift applied to the marker positions
    val latOffset = remember { 1e-05 }
    // onMapLoaded is a plain callback, so the suspending animate call needs this scope; it is
    // cancelled when the map leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // The composition's context must be an Activity here; the cast throws otherwise.
    val activity = LocalContext.current as Activity

    // Null when the leg has no steps; it is used only to gate the camera move below.
    val startLocation = leg.steps.firstOrNull()?.let {
        LatLng(it.startLocation.lat - latOffset, it.startLocation.lng)
    }
    val cameraPositionState = rememberCameraPositionState()

    // Restarts each time isMoving flips; whenever it is false, including the first run, the outer
    // scroll lock is released.
    LaunchedEffect(cameraPositionState.isMoving) {
        if (!cameraPositionState.isMoving) {
            onMapTouched(true)
        }
    }
    // Computed once each time the map enters composition, so a permission granted while the map is
    // shown takes effect only after it is recreated, e.g. by toggling the map off and on. Both
    // fine and coarse location must be granted for true.
    val isLocationPermissionGranted = remember {
        val sharedPreferences = activity.getSharedPreferences(
            activity.getString(R.string.preference_key),
            Context.MODE_PRIVATE
        )
        if (sharedPreferences.contains(activity.getString(R.string.preference_file_skin_key))) {
            sharedPreferences.getString(activity.getString(R.string.preference_file_skin_key), "")
        }
        ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }
    // Remembered without keys, so the my-location layer follows the permission value read when the
    // map was composed and is not switched on later.
    val mapProperties = remember { MapProperties(isMyLocationEnabled = isLocationPermissionGranted) }
    // Rebuilt on every recomposition; LatLngBounds compares by its two corners, so equal bounds do
    // not restart the camera effect below.
    val latLngBounds = LatLngBounds(
        LatLng(bounds.southwest.lat, bounds.southwest.lng),
        LatLng(bounds.northeast.lat, bounds.northeast.lng)
    )

    // Runs on first composition and when moveCamera or the bounds change; move jumps without
    // animation, leaving 88 pixels of padding around the bounds. A leg with no steps never moves
    // the camera here.
    LaunchedEffect(moveCamera, latLngBounds) {
        if (moveCamera && startLocation != null) {
            cameraPositionState.move(CameraUpdateFactory.newLatLngBounds(latLngBounds, 88))
        }
    }
    // Only the zoom buttons are turned off; other map settings keep their defaults.
    val uiSettings = remember { MapUiSettings(zoomControlsEnabled = false) }
    // Pins sit latOffset degrees south of the true leg ends, which at 1e-05 degrees of latitude is
    // about 1.1 m.
    val legStartLocation = LatLng(leg.startLocation.lat - latOffset, leg.startLocation.lng)
    val legEndLocation = LatLng(leg.endLocation.lat - latOffset, leg.endLocation.lng)

    GoogleMap(
        modifier = Modifier.fillMaxSize(),
        cameraPositionState = cameraPositionState,
        properties = mapProperties,
        uiSettings = uiSettings,
        onMapLoaded = {
            coroutineScope.launch {
                // The first fit after loading is animated, while later fits from the effect above
                // jump.
                cameraPositionState.animate(CameraUpdateFactory.newLatLngBounds(latLngBounds, 88))
            }
        }
    ) {
        // While a new route is loading, pins, lines and exits are all hidden, leaving the bare
        // map.
        if (!isLoading) {
            // zIndex 15 keeps both pins above the step polylines and joint dots, which use 10.
            MarkerComposable(state = MarkerState(position = legStartLocation), zIndex = 15f) {
                Icon(
                    painter = painterResource(R.drawable.icon_search_location_start),
                    contentDescription = null,
                    tint = Color.Unspecified
                )
            }
            MarkerComposable(state = MarkerState(position = legEndLocation), zIndex = 15f) {
                Icon(
                    painter = painterResource(R.drawable.icon_search_location_pink),
                    contentDescription = null,
                    tint = Color.Unspecified
                )
            }
            // The same offset is passed on so the joint dots shift exactly like the pins.
            DirectionsPolyline(leg.steps, latOffset)
            StationExitsList(stationExitsList)
        }
    }
}

/**
 * White bus icon on a pill of the given colour, used at both ends of a bus timeline.
 */
@Composable
fun BusIcon(color: Color) {
    IconPill(color = color) {
        Icon(
            painter = painterResource(R.drawable.icon_bus_black_24),
            contentDescription = null,
            tint = Color.White
        )
    }
}

/**
 * One bus step: a timeline with a bus pill at each end and the boarding details beside it, all in
 * the bus colour.
 */
@Composable
fun BusStepItem(step: GoogleDirectionsResponseModel.Route.Leg.Step) {
    val busColor = Color.busColor
    StepRow {
        StepTimeline(
            color = busColor,
            firstIcon = { BusIcon(busColor) },
            lastIcon = { BusIcon(busColor) }
        )
        TransitStepDetails(Color.busColor, step)
    }
}

/**
 * Builds one sentence from its parts, e.g. preText "Board Bus ", lineName "12", stops "Stop A" and
 * "Stop B", 5 stops and no arrival time give "Board Bus 12 at Stop A. Alight at Stop B, 5 stops
 * later." A blank line name or arrival time drops that part, while the stop count is always shown,
 * even 0.
 */
@Composable
fun TransitInstructionText(
    preText: String,
    lineName: String = "",
    departureStop: String,
    arrivalStop: String,
    numStops: Int,
    arrivalTime: String = ""
) {
    Row(modifier = Modifier.background(Color(0xFFF4F4F4)).padding(8.dp)) {
        Text(
            text = buildAnnotatedString {
                // The paragraph style wraps every span so the parts flow as one paragraph; each
                // span then picks regular or bold.
                withStyle(TextStyle.bodyBold.toParagraphStyle()) {
                    withStyle(TextStyle.bodyRegular.toSpanStyle()) {
                        append(preText)
                    }
                    if (!lineName.isBlank()) {
                        withStyle(TextStyle.bodyBold.toSpanStyle()) {
                            append(lineName)
                        }
                    }
                    withStyle(TextStyle.bodyRegular.toSpanStyle()) {
                        append(" at ")
                    }
                    withStyle(TextStyle.bodyBold.toSpanStyle()) {
                        append(departureStop)
                    }
                    if (!arrivalTime.isBlank()) {
                        withStyle(TextStyle.bodyRegular.toSpanStyle()) {
                            append(" in about ")
                        }
                        withStyle(TextStyle.bodyBold.toSpanStyle()) {
                            append(arrivalTime)
                        }
                    }
                    withStyle(TextStyle.bodyRegular.toSpanStyle()) {
                        append(". Alight at ")
                    }
                    withStyle(TextStyle.bodyBold.toSpanStyle()) {
                        append("$arrivalStop, $numStops stops")
                    }
                    withStyle(TextStyle.bodyRegular.toSpanStyle()) {
                        append(" later.")
                    }
                }
            }
        )
    }
}

/**
 * Stacks departure stop, instruction, duration and arrival stop for one transit step; missing
 * transit details fall back to empty names, no arrival time and 0 stops.
 */
@Composable
fun TransitStepDetails(color: Color, step: GoogleDirectionsResponseModel.Route.Leg.Step) {
    val departureStop = step.transitDetails?.departureStop?.name ?: ""
    val arrivalStop = step.transitDetails?.arrivalStop?.name ?: ""
    val arrivalTime = step.transitDetails?.arrivalTime?.text ?: ""
    val numStops = step.transitDetails?.numStops ?: 0
    Column(
        modifier = Modifier.baseStyle().padding(bottom = 8.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        AddressText(address = departureStop)
        Column {
            // Buses put the line name after "Board Bus ", trains put the headsign after "Board the
            // train towards "; any other vehicle type shows only the duration.
            when (step.transitDetails?.line?.vehicle?.type) {
                "BUS" -> TransitInstructionText(
                    preText = "Board Bus ",
                    lineName = step.transitDetails?.line?.name ?: "",
                    departureStop = departureStop,
                    arrivalStop = arrivalStop,
                    numStops = numStops,
                    arrivalTime = arrivalTime
                )
                "TRAM", "SUBWAY" -> TransitInstructionText(
                    preText = "Board the train towards ",
                    lineName = step.transitDetails?.headsign ?: "",
                    departureStop = departureStop,
                    arrivalStop = arrivalStop,
                    numStops = numStops,
                    arrivalTime = arrivalTime
                )
                else -> {}
            }
            // The duration takes the same colour as the step's timeline.
            DurationText(step.duration.text, color)
        }
        AddressText(address = arrivalStop)
    }
}

/**
 * Prefixes "Duration: " to the step's text, e.g. "Duration: 12 mins", in bold and the given
 * colour.
 */
@Composable
fun DurationText(duration: String, color: Color) {
    Row(modifier = Modifier.padding(vertical = 8.dp)) {
        Text(
            text = "Duration: ".plus(duration),
            color = color,
            style = TextStyle.bodyBold
        )
    }
}

/**
 * Vertical track of first icon, a line filling the rest of the height, and last icon. The Canvas
 * weight has a height to fill only because StepRow measures at IntrinsicSize.Max and this column
 * uses fillMaxHeight.
 */
@Composable
fun StepTimeline(
    color: Color = Color.Black,
    firstIcon: @Composable () -> Unit,
    lastIcon: @Composable () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxHeight().padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        firstIcon()
        Canvas(modifier = Modifier.weight(1f)) {
            val width = size.width
            val height = size.height
            val centerX = width / 2
            // A 4 dp line down the centre of the canvas, running its full height so it meets both
            // icons.
            drawLine(
                color = color,
                start = Offset(centerX, 0f),
                end = Offset(centerX, height),
                strokeWidth = 4.dp.toPx()
            )
        }
        lastIcon()
    }
}

/**
 * Rounded pill at least 50 by 26 dp with its content centred; wider content, such as a station
 * code, makes it wider.
 */
@Composable
fun IconPill(color: Color = Color.Black, content: @Composable () -> Unit) {
    Row(
        modifier = Modifier
            .widthIn(min = 50.dp)
            .heightIn(min = 26.dp)
            .background(color, RoundedCornerShape(20.dp)),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        content()
    }
}

/**
 * IntrinsicSize.Max makes the row as tall as its tallest child, so the timeline stretches to the
 * height of the step details.
 */
@Composable
fun StepRow(content: @Composable () -> Unit) {
    Row(modifier = Modifier.height(IntrinsicSize.Max).padding(bottom = 8.dp)) {
        content()
    }
}

/**
 * Shows the station code in white when it is not blank, otherwise a train icon, so a step without
 * a code still gets a marker.
 */
@Composable
fun TrainIcon(color: Color, stationCode: String = "") {
    IconPill(color = color) {
        if (!stationCode.isBlank()) {
            Text(
                text = stationCode,
                color = Color.White,
                style = TextStyle.labelBold
            )
        } else {
            Icon(
                painter = painterResource(R.drawable.icon_train_yellow_24),
                contentDescription = null,
                tint = Color.White
            )
        }
    }
}

/**
 * Full-width row holding a single small stop name, bottom-aligned.
 */
@Composable
fun AddressText(modifier: Modifier = Modifier, address: String) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Bottom
    ) {
        Text(text = address, style = TextStyle.bodySmall)
    }
}

/**
 * Train step: pills at each end show the departure and arrival station codes, and the timeline and
 * duration share the line colour.
 */
@Composable
fun TrainStepItem(
    color: Color,
    departureStationCode: String,
    arrivalStationCode: String,
    step: GoogleDirectionsResponseModel.Route.Leg.Step
) {
    StepRow {
        StepTimeline(
            color = color,
            firstIcon = { TrainIcon(color, departureStationCode) },
            lastIcon = { TrainIcon(color, arrivalStationCode) }
        )
        TransitStepDetails(color, step)
    }
}

/**
 * One tappable route row: the duration text on the left and the mode icons joined by arrows on the
 * right. The 1:2 weights match RouteOptionsHeader so the columns sit under Time and Transfer; the
 * selected row gets a 2 dp highlight border, others a 1 dp plain one.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun RouteOptionItem(
    isSelected: Boolean,
    transferTime: String,
    travelIconDetails: List<TravelIconDetail>,
    onItemClick: () -> Unit
) {
    val borderWidth = if (isSelected) 2 else 1
    val borderColor = if (isSelected) Color.highlightColor else Color.borderColor
    Row(
        modifier = Modifier
            .border(borderWidth.dp, borderColor, RoundedCornerShape(8.dp))
            .clickable { onItemClick() }
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = transferTime,
            modifier = Modifier.weight(1f, true),
            style = TextStyle.titleBold
        )
        // FlowRow wraps the icons onto further lines when a route has more steps than fit in two
        // thirds of the row.
        FlowRow(modifier = Modifier.align(Alignment.CenterVertically).weight(2f, true)) {
            travelIconDetails.forEachIndexed { index, detail ->
                val painter = painterResource(detail.icon)
                when (detail.type) {
                    // Walk icons carry their minutes next to them; a blank text shows the icon
                    // alone.
                    TravelIconType.WALK -> {
                        Row(verticalAlignment = Alignment.Bottom) {
                            Icon(
                                painter = painter,
                                contentDescription = null,
                                modifier = Modifier.size(24.dp),
                                tint = detail.color
                            )
                            if (!detail.text.isBlank()) {
                                Text(
                                    text = detail.text,
                                    modifier = Modifier.offset((-3).dp, 0.dp),
                                    style = TextStyle.captionBold
                                )
                            }
                        }
                    }
                    else -> {
                        Icon(
                            painter = painter,
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            tint = detail.color
                        )
                    }
                }
                // Arrows go only between icons, e.g. bus, train and walk give two arrows.
                if (index != travelIconDetails.lastIndex) {
                    Icon(
                        painter = painterResource(R.drawable.icon_arrow_forward_bold_24),
                        contentDescription = null,
                        modifier = Modifier.size(12.dp).align(Alignment.CenterVertically),
                        tint = Color.Black
                    )
                }
            }
        }
    }
}

/**
 * Right-aligned "More" link; it always reports true, so it can only expand the list.
 */
@Composable
fun MoreButton(onClick: (Boolean) -> Unit) {
    Row(
        modifier = Modifier.padding(top = 8.dp).fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(modifier = Modifier.clickable { onClick(true) }) {
            Text(
                text = "More",
                modifier = Modifier.align(Alignment.CenterVertically),
                color = Color.highlightColor,
                textDecoration = TextDecoration.Underline,
                style = TextStyle.bodyBold
            )
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.icon_arrow_down),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = Color.Unspecified
            )
        }
    }
}

/**
 * Column titles whose 1:2 weights and 16 dp spacing mirror RouteOptionItem.
 */
@Composable
fun RouteOptionsHeader() {
    Row(
        modifier = Modifier.height(IntrinsicSize.Max).padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text(text = "Time", modifier = Modifier.weight(1f, true), style = TextStyle.bodyBold)
        Text(text = "Transfer", modifier = Modifier.weight(2f, true), style = TextStyle.bodyBold)
    }
}

/**
 * Walk step: walk icon with optional dot connectors above and below, and a sentence such as "Walk
 * Exit A, about 5 mins (400 m)." The dots appear only where a neighbouring step exists in the same
 * leg.
 */
@Composable
fun WalkStepItem(
    destination: String,
    duration: String,
    distance: String,
    hasPreviousStep: Boolean = false,
    hasNextStep: Boolean = false
) {
    Row(modifier = Modifier.height(IntrinsicSize.Max).padding(bottom = 8.dp)) {
        // 29 dp padding plus half of the 24 dp icon puts its centre 41 dp from the row start, the
        // same as 16 dp timeline padding plus half of a 50 dp pill, so walk icons share the
        // transit axis while pills are at minimum width.
        Column(
            modifier = Modifier.padding(horizontal = 29.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (hasPreviousStep) {
                Icon(
                    painter = painterResource(R.drawable.icon_vertical_two_dot),
                    contentDescription = null,
                    tint = Color.Unspecified
                )
            }
            Icon(
                painter = painterResource(R.drawable.icon_walk_black_24),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = Color.Unspecified
            )
            if (hasNextStep) {
                Icon(
                    painter = painterResource(R.drawable.icon_vertical_two_dot),
                    contentDescription = null,
                    tint = Color.Unspecified
                )
            }
        }
        // The condition reduces to !hasPreviousStep: the first step of a leg aligns its text to
        // the top, any later walk is centred.
        val verticalAlignment = if ((!hasNextStep || !hasPreviousStep) && !hasPreviousStep) {
            Alignment.Top
        } else {
            Alignment.CenterVertically
        }
        Row(
            modifier = Modifier.fillMaxSize().baseStyle().padding(bottom = 4.dp),
            verticalAlignment = verticalAlignment
        ) {
            Text(
                text = buildAnnotatedString {
                    withStyle(TextStyle.bodyBold.toParagraphStyle()) {
                        withStyle(TextStyle.bodyRegular.toSpanStyle()) {
                            append("Walk ")
                        }
                        withStyle(TextStyle.bodyBold.toSpanStyle()) {
                            append(destination)
                        }
                        withStyle(TextStyle.bodyRegular.toSpanStyle()) {
                            append(", about ")
                        }
                        withStyle(TextStyle.bodyBold.toSpanStyle()) {
                            append("$duration $distance.")
                        }
                    }
                }
            )
        }
    }
}

/**
 * Read-only start and end fields that open the point search screens when tapped, plus a swap icon;
 * it keeps no state of its own.
 */
@Composable
fun DirectionSearchBar(
    startPoint: DirectionSearchModel?,
    endPoint: DirectionSearchModel?,
    navController: NavController,
    onTrackEvent: (String, Map<String, Any?>) -> Unit,
    onSwapClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .baseStyle()
            .padding(16.dp, 0.dp, 16.dp, 24.dp),
        horizontalArrangement = Arrangement.spacedBy(5.dp)
    ) {
        Column(
            modifier = Modifier.weight(1f, true),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Empty while there is no point or no display text; a point marked as the user's
            // location reads "Your Location" whatever its display text is.
            val startText = if (startPoint?.displayText != null) {
                if (startPoint.isYourLocation) "Your Location" else startPoint.displayText
            } else {
                ""
            }
            val endText = if (endPoint?.displayText != null) {
                if (endPoint.isYourLocation) "Your Location" else endPoint.displayText
            } else {
                ""
            }
            // textState is a new state on each recomposition, so the field always shows the
            // current text; it is not editable, so no typed text has to survive.
            LocationSearchField(
                modifier = Modifier.fillMaxWidth().background(Color.White),
                placeholder = "Search start point",
                iconRes = R.drawable.icon_search_location_start,
                isEditable = false,
                textState = mutableStateOf(startText),
                onClick = {
                    onTrackEvent("search_start_point", emptyMap())
                    navController.navigate("route_search_start_point")
                }
            )
            LocationSearchField(
                modifier = Modifier.fillMaxWidth().background(Color.White),
                placeholder = "Search end point",
                iconRes = R.drawable.icon_search_location_pink,
                isEditable = false,
                textState = mutableStateOf(endText),
                onClick = {
                    onTrackEvent("search_end_point", emptyMap())
                    navController.navigate("route_search_end_point")
                }
            )
        }
        // Tapping the swap icon shows no ripple; the handler in DirectionsScreen logs the event,
        // swaps the points and resets the selected route.
        Icon(
            painter = painterResource(R.drawable.icon_swap),
            contentDescription = null,
            modifier = Modifier
                .size(32.dp)
                .align(Alignment.CenterVertically)
                .noRippleClickable { onSwapClick() },
            tint = Color.Unspecified
        )
    }
}

/**
 * Draws one polyline per step, styled by travel mode, and white dots at each joint between steps.
 * Every step's path is decoded from its encoded string on every recomposition.
 */
@Composable
fun DirectionsPolyline(steps: List<GoogleDirectionsResponseModel.Route.Leg.Step>, latOffset: Double) {
    val size = steps.size
    val polylineWidth = remember { 18f }
    steps.forEachIndexed { index, step ->
        val travelMode = step.travelMode
        val type = step.transitDetails?.line?.vehicle?.type
        val lineName = step.transitDetails?.line?.name ?: ""
        // Black stays for transit vehicles other than BUS, TRAM or SUBWAY and for any other travel
        // mode; only walking gets a pattern.
        var color = Color.Black
        var pattern: List<PatternItem>? = null
        if (travelMode == "TRANSIT") {
            when (type) {
                "BUS" -> color = Color.busColor
                "TRAM", "SUBWAY" -> color = getLineColor(lineName)
            }
        } else if (travelMode == "WALKING") {
            // Walking is drawn as dots separated by gaps as long as the 18 px line width.
            pattern = listOf(Dot(), Gap(polylineWidth))
            color = Color(0xFF1E3CD0)
        }

        // Decodes the encoded polyline of the step
        val points = step.polyline.points
        val length = points.length
        val path = ArrayList<LatLng>()
        var pointIndex = 0
        var lat = 0
        var lng = 0
        // Each point is two signed deltas, latitude then longitude, in units of 1e-05 degrees,
        // added to totals that start at 0 for each step. Each delta is split into five-bit chunks
        // stored as characters offset by 63, lowest chunk first, and a chunk whose code minus 64
        // is 0x1f or more says another chunk follows.
        while (pointIndex < length) {
            // Starting at 1 and subtracting 64 instead of 63 cancels the continuation flag of each
            // chunk out of the sum. For example '?' (code 63) gives b -1 and result 0, a delta of
            // 0; 'A' (65) gives result 2, a delta of +1; '@' (64) gives result 1, a delta of -1.
            var result = 1
            var shift = 0
            var b: Int
            do {
                b = points[pointIndex++].code - 63 - 1
                result += b shl shift
                shift += 5
            } while (b >= 0x1f)
            // An odd result marks a negative delta: the rest is shifted and inverted, so result 3
            // gives -2 while result 4 gives +2.
            lat += if (result and 1 != 0) (result shr 1).inv() else result shr 1
            result = 1
            shift = 0
            do {
                b = points[pointIndex++].code - 63 - 1
                result += b shl shift
                shift += 5
            } while (b >= 0x1f)
            lng += if (result and 1 != 0) (result shr 1).inv() else result shr 1
            // Totals go back to degrees, e.g. a running total of 130000 becomes 1.3.
            path.add(LatLng(lat * 1e-05, lng * 1e-05))
        }

        // Round caps and joints make neighbouring steps look continuous; zIndex 10 keeps lines
        // below the leg pins.
        Polyline(
            points = path,
            color = color,
            endCap = RoundCap(),
            jointType = JointType.ROUND,
            pattern = pattern,
            startCap = RoundCap(),
            width = polylineWidth,
            zIndex = 10f
        )
        // Steps after the first get a dot at their start and steps before the last one at their
        // end, so each joint between two steps gets two nearly overlapping dots while the leg ends
        // are left to the pins.
        if (index != 0) {
            val first = path.first()
            MarkerComposable(
                state = MarkerState(position = LatLng(first.latitude - latOffset, first.longitude)),
                zIndex = 10f
            ) {
                Box(
                    modifier = Modifier
                        .size(12.dp)
                        .background(Color.White, CircleShape)
                        .border(2.dp, Color.Black, CircleShape)
                )
            }
        }
        if (index != size - 1) {
            val last = path.last()
            MarkerComposable(
                state = MarkerState(position = LatLng(last.latitude - latOffset, last.longitude)),
                zIndex = 10f
            ) {
                Box(
                    modifier = Modifier
                        .size(12.dp)
                        .background(Color.White, CircleShape)
                        .border(2.dp, Color.Black, CircleShape)
                )
            }
        }
    }
}

/**
 * Chooses what sits under the search bar: saved places and recent searches before any routes
 * exist, a no-routes message, or the route rows with the More button and map toggle. Each row also
 * builds the analytics properties logged when it is tapped.
 */
@Composable
fun RouteOptionsList(
    state: GoogleDirectionsRouteState,
    startPoint: DirectionSearchModel?,
    endPoint: DirectionSearchModel?,
    navController: NavController,
    homeLocation: DirectionSearchModel?,
    workLocation: DirectionSearchModel?,
    showMap: Boolean,
    viewModel: RouteSearchViewModel,
    selectedIndex: Int,
    onRouteSelected: (Int) -> Unit,
    onShowMapChange: (Boolean) -> Unit,
    onTrackEvent: (String, Map<String, Any?>) -> Unit
) {
    val recentSearches by viewModel.recentSearches.collectAsState()
    // The expand flag lives on the view model and is read through .value; MoreButton sets it, and
    // only the first three routes show while it is false.
    val showAllRoutes = remember { viewModel.showAllRoutes }
    // Whether the clear-recent confirmation dialog is open; confirm, dismiss and cancel all close
    // it.
    val showClearDialog = remember { mutableStateOf(false) }
    val data = state.data
    Column(modifier = Modifier.padding(start = 16.dp, top = 40.dp, end = 16.dp)) {
        // With no route data and both points set, nothing is drawn in this area.
        if (data == null) {
            // Missing either point shows the saved places; picking one passes homeLocation or
            // workLocation, which may be null, to selectLocation.
            if (endPoint == null || startPoint == null) {
                SavedLocationsSection(
                    onHomeClick = { navController.popBackStack() },
                    onWorkClick = { navController.popBackStack() },
                    onLocationSelected = { isHome: Boolean ->
                        onTrackEvent("saved_location", emptyMap())
                        viewModel.selectLocation(if (isHome) homeLocation else workLocation)
                    },
                    homeLocation = homeLocation ?: DirectionSearchModel(),
                    workLocation = workLocation ?: DirectionSearchModel()
                )
                // The recent block and its clear dialog exist only while there is at least one
                // recent search.
                if (recentSearches.isNotEmpty()) {
                    Column(modifier = Modifier.padding(top = 32.dp)) {
                        val recentIcon = ImageVector.vectorResource(R.drawable.icon_search_recent)
                        ClearRecentDialog(
                            showDialog = showClearDialog.value,
                            onConfirm = {
                                showClearDialog.value = false
                                onTrackEvent("clear_recent_searches", emptyMap())
                                viewModel.clearRecentSearches()
                            },
                            onDismiss = { showClearDialog.value = false },
                            onCancel = { showClearDialog.value = false }
                        )
                        RecentSearchesCard {
                            RecentSearchesList(
                                recentSearches = recentSearches,
                                icon = recentIcon,
                                onClearClick = { showClearDialog.value = true },
                                onItemClick = { item ->
                                    onTrackEvent("recent_search", emptyMap())
                                    viewModel.selectRecentSearch(item)
                                }
                            )
                        }
                    }
                }
            }
        } else {
            // An empty list shows NoRoutesFound only once loading is over and both points are set;
            // while still loading, an empty list gets the header and toggle with no rows.
            if (data.isEmpty() && !state.isLoading && endPoint != null && startPoint != null) {
                NoRoutesFound()
            } else {
                RouteOptionsHeader()
                // Gathers each composed row's icon list in order; all click lambdas capture this
                // one set, so a tap logs the lists of every row added in this composition as
                // options.
                val iconDetailsSet = LinkedHashSet<List<TravelIconDetail>>()
                val firstLeg = data.firstOrNull()?.legs?.firstOrNull()
                // Minutes of the first route's first leg, e.g. 1790 seconds rounds to "30"; null
                // when there are no routes or legs.
                val fastestDuration = if (firstLeg != null) {
                    round(firstLeg.duration.value / 60.0).toInt().toString()
                } else {
                    null
                }
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    data.forEachIndexed { routeIndex, route ->
                        if (showAllRoutes.value || routeIndex <= 2) {
                            route.legs.forEach { leg ->
                                val isSelected = selectedIndex == routeIndex
                                val steps = leg.steps
                                val travelIconDetails = ArrayList<TravelIconDetail>()
                                steps.forEachIndexed { stepIndex, step ->
                                    val type = step.transitDetails?.line?.vehicle?.type
                                    val lineName = step.transitDetails?.line?.name ?: ""
                                    val lineColor = getLineColor(lineName)
                                    when (step.travelMode) {
                                        "TRANSIT" -> when (type) {
                                            "BUS" -> travelIconDetails.add(
                                                TravelIconDetail(
                                                    type = TravelIconType.BUS,
                                                    icon = R.drawable.icon_bus_black_24,
                                                    color = Color.busColor
                                                )
                                            )
                                            "TRAM", "SUBWAY" -> travelIconDetails.add(
                                                TravelIconDetail(
                                                    type = TravelIconType.MRT,
                                                    icon = R.drawable.icon_train_yellow_24,
                                                    color = lineColor,
                                                    lineName = step.transitDetails?.line?.name
                                                )
                                            )
                                        }
                                        "WALKING" -> {
                                            // kotlin.math.round sends halves to the even
                                            // neighbour: 150 s gives 2 minutes, 210 s gives 4.
                                            val value = step.duration.value
                                            val minutes = round(value / 60.0).toInt()
                                            // Walks are only shown when long or when they are the whole leg
                                            if (value > 300 || travelIconDetails.isEmpty() && steps.lastIndex == stepIndex) {
                                                // Example: a 420 s walk after a bus adds a walk icon
                                                // reading "7"; a 240 s walk is skipped unless no
                                                // icon was added before it and it is the leg's last
                                                // step, as in a walk-only leg.
                                                travelIconDetails.add(
                                                    TravelIconDetail(
                                                        type = TravelIconType.WALK,
                                                        icon = R.drawable.icon_walk_black_24,
                                                        color = Color.Unspecified,
                                                        text = minutes.toString()
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }
                                iconDetailsSet.add(travelIconDetails)
                                // Pipe-joined mode string from getRouteTypes, e.g. "bus|mrt|walk".
                                val routeTypes = getRouteTypes(travelIconDetails)
                                // Rounded minutes go to analytics, while the row shows the leg's
                                // own duration text.
                                val duration = round(leg.duration.value / 60.0).toInt().toString()
                                val durationText = leg.duration.text
                                // On tap the event is logged before onRouteSelected runs, so
                                // selected_index holds the previous selection and index the tapped
                                // route.
                                RouteOptionItem(
                                    isSelected = isSelected,
                                    transferTime = durationText,
                                    travelIconDetails = travelIconDetails,
                                    onItemClick = {
                                        onTrackEvent(
                                            "route_option",
                                            mapOf(
                                                "fastest_duration" to fastestDuration,
                                                "duration" to duration,
                                                "route_types" to routeTypes,
                                                "selected_index" to selectedIndex,
                                                "index" to routeIndex,
                                                "options" to iconDetailsSet
                                            )
                                        )
                                        onRouteSelected(routeIndex)
                                    }
                                )
                            }
                        }
                    }
                }
                // The button shows only while collapsed with more than three routes, e.g. five
                // routes show rows 0 to 2 plus More.
                if (!showAllRoutes.value && data.size > 3) {
                    MoreButton(onClick = { showAllRoutes.value = it })
                }
                Spacer(modifier = Modifier.height(24.dp))
                HorizontalDivider(thickness = 1.dp, color = Color.borderColor)
                ShowMapToggle(showMap = showMap, onShowMapChange = { onShowMapChange(it) })
            }
        }
    }
}

/**
 * Maps each icon to a lowercase mode name, or for MRT and LRT to the line name when it is not
 * blank, and joins them with "|": a bus, an MRT icon with a blank line name and a walk give
 * "bus|mrt|walk". Types not matched add nothing, and an empty list gives an empty string.
 */
fun getRouteTypes(list: List<TravelIconDetail>): String {
    val routeTypes = ArrayList<String>()
    for (detail in list) {
        when (detail.type) {
            TravelIconType.BUS -> routeTypes.add("bus")
            TravelIconType.MRT -> {
                val lineName = detail.lineName
                routeTypes.add(if (lineName != null && !lineName.isBlank()) lineName else "mrt")
            }
            TravelIconType.LRT -> {
                val lineName = detail.lineName
                routeTypes.add(if (lineName != null && !lineName.isBlank()) lineName else "lrt")
            }
            TravelIconType.WALK -> routeTypes.add("walk")
            else -> {}
        }
    }
    return routeTypes.joinToString("|")
}

/** The route's polylines on the map (the older name of DirectionsPolyline). */
@Composable
internal fun RoutePolylines(steps: List<GoogleDirectionsResponseModel.Route.Leg.Step>, distance: Double) =
    DirectionsPolyline(steps = steps, latOffset = distance)

/**
 * The route options under the older name and argument order; named events go out as
 * (EventType.CLICK, properties with "what" = the event name).
 */
@Composable
internal fun RouteSearchContent(
    state: GoogleDirectionsRouteState,
    startPoint: DirectionSearchModel?,
    endPoint: DirectionSearchModel?,
    navController: NavController,
    homeLocation: DirectionSearchModel?,
    workLocation: DirectionSearchModel?,
    showMap: Boolean,
    viewModel: RouteSearchViewModel,
    selectedIndex: Int,
    onRouteSelected: (Int) -> Unit,
    onShowMapChange: (Boolean) -> Unit,
    onMixPanelEvent: (EventType, JSONObject) -> Unit,
) = RouteOptionsList(
    state, startPoint, endPoint, navController, homeLocation, workLocation, showMap, viewModel, selectedIndex,
    onRouteSelected, onShowMapChange,
    onTrackEvent = { name, properties -> onMixPanelEvent(EventType.CLICK, JSONObject(properties).put("what", name)) },
)
