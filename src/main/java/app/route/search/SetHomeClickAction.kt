/*
 * Handles a tap on the set home button. It reports the click first, then navigates to the
 * route_search_home destination.
 */
package app.route.search

import org.json.JSONObject
import app.analytics.GeneralInfo
import app.analytics.EventType

class SetHomeClickAction(
    private val analytics: androidx.navigation.NavController,
    private val onMixPanelEvent: (EventType, JSONObject) -> Unit
) : () -> Unit {
    override fun invoke() {
        // Because tracking comes before navigation, the event is still sent if navigate throws.
        onMixPanelEvent(EventType.CLICK, GeneralInfo(what = "set_home_button").toJson())
        // navigates to the given route
        analytics.navigate("route_search_home")
    }
}
