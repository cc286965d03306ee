/*
 * Handles selection of a route item. It reports a click event whose parameters describe the
 * fastest and the selected route. It then calls onIndexChanged with the new index, but only if
 * that index differs from the old one.
 */
package app.route.search

import org.json.JSONObject
import app.analytics.EventType

class RouteItemTrackingAction(
    private val onMixPanelEvent: (EventType, JSONObject) -> Unit,
    private val routes: LinkedHashSet<List<TravelIconDetail>>,
    private val fastestDuration: String?,
    private val selectedDuration: String?,
    private val selectedRoute: String?,
    private val oldIndex: Int,
    private val newIndex: Int,
    private val onIndexChanged: (Int) -> Unit
) : () -> Unit {
    override fun invoke() {
        // The route that comes first in the set's insertion order supplies fastest_route, after
        // its icon details pass through getRouteTypes. An empty set leaves fastestRoute null, and
        // the key is omitted.
        val fastestRoute = routes.firstOrNull()?.let { getRouteTypes(it) }
        // only the known values are added to the event
        val params = JSONObject()
        params.put("what", "route_item")
        if (fastestDuration != null) {
            params.put("fastest_route_duration", fastestDuration)
        }
        if (fastestRoute != null) {
            params.put("fastest_route", fastestRoute)
        }
        if (selectedDuration != null) {
            params.put("selected_route_duration", selectedDuration)
        }
        if (selectedRoute != null) {
            params.put("selected_route", selectedRoute)
        }
        onMixPanelEvent(EventType.CLICK, params)
        // Tapping the item that is already selected, for example oldIndex 2 and newIndex 2, tracks
        // the click but does not call onIndexChanged.
        if (oldIndex != newIndex) {
            onIndexChanged(newIndex)
        }
    }
}
