/*
 * Shows a zoomable, pannable MRT network map that opens from a Legend tab, plus a row of shortcut
 * buttons, and wraps it in a route-search screen. RouteSearchScreen collects the saved home and
 * work locations from RouteSearchViewModel, builds the three button models and passes them with
 * the analytics callback into MrtMapPanel. MrtMapPanel keeps the map's scale, pan and legend state
 * in remembered Compose state, so it survives recomposition but not leaving the composition. Each
 * button either navigates to a location-setting route or to the directions route, depending on
 * whether that saved location exists yet.
 */
package app.route.search

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.Lifecycle
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.analytics.EventType
import app.analytics.GeneralInfo
import app.ui.general.GeneralTextField
import app.ui.general.ScaffoldWithTitle
import app.ui.theme.BodyTextStyle
import app.ui.theme.PrimaryTextColor
import org.json.JSONObject
import smrt.media.wink.R
import smrt.media.wink.jetpack.presentation.model.DirectionSearchModel
import smrt.media.wink.jetpack.presentation.ui.shared.components.OnLifecycleEvent
import smrt.media.wink.jetpack.presentation.ui.shared.components.applyDrawModifier as composedModifier
import smrt.media.wink.jetpack.presentation.viewmodel.MixPanelViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.RouteSearchViewModel

/**
 * Renders the map, legend and buttons in one BoxWithConstraints; each button's own onClickAction
 * does its navigation, and only the legend toggle uses onMixPanelEvent.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MrtMapPanel(
    mrtMapSelectionList: List<MrtSelectionButtonModel>,
    onMixPanelEvent: (EventType, JSONObject) -> Unit,
    ) {
    // Scale factor applied to both axes; 1.6 is also the value a double tap restores, so the two
    // literals must be changed together.
    var mrtMapSize by remember { mutableStateOf(1.6f) }
    // Holds the cumulative pan as an Offset in pixels, applied as the map's translation.
    val offsetX = remember { mutableStateOf(Offset.Zero) }
    // Drives both the legend image's visibility and which arrow icon the toggle shows.
    val isMapOpened = remember { mutableStateOf(false) }
    // Define the image and legend
    val imageRes = painterResource(R.drawable.network_map_2024_sep_comp_mrt)
    val legendRes = painterResource(R.drawable.mrt_legend_2024_sep)

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFDDEEF6))
    ) {

        // Legend panel drawn above the map
        Box (modifier = Modifier.zIndex(5f)
            .align(Alignment.TopEnd)
        ) {
            Column {
                // The legend image animates in and out above the toggle row, so opening it pushes
                // the row down within the top-end corner.
                AnimatedVisibility(visible = isMapOpened.value) {
                    Image(
                        painter = legendRes,
                        contentDescription = "Singapore Mrt Map"
                    )
                }
                // The toggle row is rounded only on its bottom corners, so it reads as a tab
                // hanging from the screen's top edge.
                Row(
                    modifier = Modifier
                        .shadow(
                            elevation = 4.dp,
                            shape = RoundedCornerShape(0.dp, 0.dp, 8.dp, 8.dp),
                            clip = true,
                            ambientColor = Color.Black.copy(alpha = 0.1f)
                        )
                        .background(Color.White, RoundedCornerShape(0.dp, 0.dp, 8.dp, 8.dp))
                        .clickable(onClick = {
                            isMapOpened.value = !isMapOpened.value
                            onMixPanelEvent(EventType.CLICK, GeneralInfo().toJson())
                        })
                        .padding(16.dp, 8.dp)
                        .align(Alignment.End),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text("Legend", color = PrimaryTextColor, style = BodyTextStyle)
                    // Arrow points up while the legend is open (tap to collapse) and down while
                    // closed.
                    Icon(
                        if (isMapOpened.value) painterResource(R.drawable.icon_arrow_up) else painterResource(
                            R.drawable.icon_arrow_down
                        ),
                        null,
                        modifier = Modifier.size(16.dp),
                        tint = PrimaryTextColor
                    )
                }

            }

        }

        // Remembered so the same source is reused across recompositions; with indication = null
        // the map shows no ripple when tapped.
        val interactionSource = remember { MutableInteractionSource() }
        // Zoomable and pannable network map
        Image(
            painter = imageRes,
            contentDescription = "Singapore Mrt Map",
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = 32.dp)
                .combinedClickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onDoubleClick = { mrtMapSize = 1.6f },
                    onClick = {}
                )
                .pointerInput(Unit) {
                    // Each gesture event multiplies the scale and adds the pan delta, so the
                    // effects compound: a pinch reporting zoom 1.25 at scale 1.6 gives 2.0, and a
                    // second 1.25 gives 2.5.
                    detectTransformGestures { _, pan, zoom, _ ->
                        mrtMapSize *= zoom
                        // Double tap resets only the scale, so any accumulated pan stays in place
                        // after a reset.
                        offsetX.value += pan
                    }
                }
                .graphicsLayer(
                    scaleX = mrtMapSize,
                    scaleY = mrtMapSize,
                    translationX = offsetX.value.x,
                    translationY = offsetX.value.y
                )
        )

        // Aligned bottom-centre with the same 32 dp bottom padding the map leaves clear, so the
        // buttons sit over that strip.
        LazyRow(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 32.dp),
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Buttons appear in list order; each one's onClickAction is passed directly as the
            // Button's onClick.
            items(mrtMapSelectionList) { item ->
                Button(onClick = item.onClickAction) {
                    Icon(painterResource(item.icon), contentDescription = null)
                    Text(item.label)
                }
            }
        }

    }
}


/**
 * Hosts the map panel under a titled scaffold with a search field that opens the search page, and
 * wires lifecycle analytics and the location shortcuts.
 */
@Composable
fun RouteSearchScreen(
    navController: NavController,
    routeSearchViewModel: RouteSearchViewModel,
) {
    // Reading this delegated value calls the State's getter, so the button lambdas see the latest
    // collected location at click time rather than a copy taken when the list was built.
    val workpoint: DirectionSearchModel? by routeSearchViewModel.workLocation.collectAsState()
    val homepoint: DirectionSearchModel? by routeSearchViewModel.homeLocation.collectAsState()
    // The also block sets currentPage on every recomposition, so every trackEvent call below is
    // tagged with this screen's page name.
    val model = hiltViewModel<MixPanelViewModel>().also {
        it.currentPage = "mrt_map_screen"
    }
    // ON_START fires on first show and on each return to this screen, and ON_STOP fires whenever
    // it leaves the foreground.
    OnLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_START -> {
                model.trackEvent(EventType.SCREEN_VIEW)
                // Refresh and reset happen on every start, so returning from a pushed route
                // re-runs them.
                routeSearchViewModel.refresh()
                // Reset on each start, so this flag cannot stay true across a return to this
                // screen.
                routeSearchViewModel.showSomething.value = false
            }
            Lifecycle.Event.ON_STOP -> {

                model.trackEvent(EventType.SCREEN_EXIT)
            }

            else -> {}
        }
    }
    // Rebuilt on each recomposition; that is harmless because the lambdas read navController, the
    // view models and the location states only when clicked.
    val routeSearchMrtList = listOf(
        MrtSelectionButtonModel(
            label = "Directions",
            icon = R.drawable.icon_directions_24,
            onClickAction = {
                navController.navigate("route_search_directions/ ")
                routeSearchViewModel.search(true)
                model.trackEvent(
                    EventType.CLICK, GeneralInfo(
                        item_id = "direction_button"
                    ).toJson()
                )
            }
        ),
        MrtSelectionButtonModel(
            label = "Home",
            icon = R.drawable.icon_nav_home,
            onClickAction = {
                model.trackEvent(
                    EventType.CLICK, GeneralInfo(
                        item_id = "set_home_button"
                    ).toJson()
                )
                val currentHomepoint = homepoint
                if (currentHomepoint == null) {
                    // The flag is set before navigating so it is already true when the setting
                    // route opens.
                    routeSearchViewModel.isSettingLocation.value = true
                    navController.navigate("route_search_home")
                } else {
                    // With a saved home, the user goes straight to directions and the view model
                    // is told to use the home location.
                    navController.navigate("route_search_directions/ ")
                    routeSearchViewModel.useHomeLocation()
                }
            }
        ),

        MrtSelectionButtonModel(
            label = "Work",
            icon = R.drawable.icon_work_24,
            onClickAction = {
                model.trackEvent(
                    EventType.CLICK, GeneralInfo(
                        item_id = "set_work_button"
                    ).toJson()
                )
                val currentWorkpoint = workpoint
                if (currentWorkpoint == null) {
                    // Same flow as Home: with no saved work location the flag is set, then the
                    // work-setting route opens.
                    routeSearchViewModel.isSettingLocation.value = true
                    navController.navigate("route_search_work")
                } else {
                    // With a saved work location, this mirrors the Home case using
                    // useWorkLocation.
                    navController.navigate("route_search_directions/ ")
                    routeSearchViewModel.useWorkLocation()
                }
            }

        ),
    )
    // The scaffold passes its content padding as it, which the Column applies before adding its
    // own bottom space.
    ScaffoldWithTitle(titleName = "MRT Map") {
        // The extra 64 dp bottom padding keeps the map panel's bottom buttons clear of whatever
        // sits below the scaffold content.
        Column(
            modifier = Modifier
                .padding(it)
                .padding(bottom = 64.dp)

        ) {
            // zIndex 5 keeps the search row drawn above the map, whose scaled image can spread
            // past its own bounds.
            Row(
                modifier = Modifier.fillMaxWidth()
                    .zIndex(5f)
            ) {
                // The value is fixed example text, not user input; tapping the field opens the
                // search page and logs a CLICK.
                GeneralTextField(
                    value = "Try \"Tanjong Pagar\"",
                    onClick = {
                        navController.navigate(AppPage.Search.build()); model.trackEvent(
                            EventType.CLICK
                        )
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White)
                        .composedModifier()
                        .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 24.dp)
                )
            }

            // model::trackEvent is passed as the (EventType, JSONObject) callback, so the legend
            // toggle's clicks are logged under this screen's name.
            MrtMapPanel(
                routeSearchMrtList,
                model::trackEvent
            )
        }


    }
}
