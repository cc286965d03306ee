/*
 * Handles a tap on the end point bar by navigating to the route_search_end_point destination
 * through the NavController held as analytics, then reporting a click event.
 */
package app.route.search

import org.json.JSONObject
import app.analytics.GeneralInfo
import app.analytics.EventType

class EndPointClickAction(
    private val analytics: androidx.navigation.NavController,
    private val onMixPanelEvent: (EventType, JSONObject) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        // navigates to the given route
        analytics.navigate("route_search_end_point")
        // If navigate throws, for example on an unknown route, this click is not tracked.
        onMixPanelEvent(EventType.CLICK, GeneralInfo(what = "search_end_point_bar").toJson())
    }
}
