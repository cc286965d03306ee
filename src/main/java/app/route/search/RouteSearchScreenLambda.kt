/*
 * Bundles the twelve arguments of RouteSearchContent into one object, so a screen body can be
 * passed around and drawn later through Content. The values are fixed when the object is built. To
 * show a new selectedIndex, expanded flag or route state, a new instance is needed.
 */
package app.route.search

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import org.json.JSONObject
import smrt.media.wink.jetpack.domain.models.GoogleDirectionsRouteState
import smrt.media.wink.jetpack.presentation.model.DirectionSearchModel
import smrt.media.wink.jetpack.presentation.viewmodel.RouteSearchViewModel
import app.analytics.EventType

internal class RouteSearchScreenLambda(
    private val routeState: GoogleDirectionsRouteState,
    private val originModel: DirectionSearchModel,
    private val destinationModel: DirectionSearchModel,
    private val navController: NavController,
    private val startModel: DirectionSearchModel,
    private val endModel: DirectionSearchModel,
    private val expanded: Boolean,
    private val viewModel: RouteSearchViewModel,
    private val selectedIndex: Int,
    private val onIndexChange: (Int) -> Unit,
    private val onMapToggle: (Boolean) -> Unit,
    private val onMixPanelEvent: (EventType, JSONObject) -> Unit
) {
    // Re-runs RouteSearchContent with the captured arguments when it recomposes.
    @Composable
    fun Content() {
        // The arguments are passed by position, so their order must match RouteSearchContent's
        // parameters. Swapping the origin and destination models with the start and end models
        // would still compile but pass the wrong places.
        RouteSearchContent(
            routeState,
            originModel,
            destinationModel,
            navController,
            startModel,
            endModel,
            expanded,
            viewModel,
            selectedIndex,
            onIndexChange,
            onMapToggle,
            onMixPanelEvent
        )
    }
}
