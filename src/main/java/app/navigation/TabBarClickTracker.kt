/*
 * Builds the analytics payload for a bottom tab tap and hands it to onTrack as a CLICK event. The
 * current destination's route and the tapped tab's route map to page and target names, and the
 * login flag is added as given.
 */
package app.navigation

import androidx.navigation.NavDestination
import org.json.JSONObject
import app.analytics.EventType
import app.navigation.NavDestination as BottomNavItem

class TabBarClickTracker(
    private val onTrack: (EventType, JSONObject) -> Unit,
    private val currentDestination: NavDestination?,
    private val tabAction: BottomNavItem,
    private val loggedIn: Boolean
) : () -> Unit {

    override fun invoke() {
        val eventType = EventType.CLICK
        // A null destination or null route becomes an empty string, which falls to the else
        // branch, so page is recorded as empty.
        val pageTitle = currentDestination?.route ?: ""
        val navRoute = tabAction.route
        val infoJson = JSONObject().apply {
            put("page", when (pageTitle) {
                "home_landing" -> "vital_home_screen"
                "route_search_mrt_map" -> "mrt_map_screen"
                "home_scan" -> "scan_screen"
                "profile" -> "user_profile_screen"
                else -> ""
            })
            // For example, tapping the map tab from home gives page vital_home_screen and what
            // tab_bar_map; an unlisted route gives an empty string.
            put("what", when (navRoute) {
                "home_landing" -> "tab_bar_home"
                "route_search_mrt_map" -> "tab_bar_map"
                "home_scan" -> "tab_bar_scan"
                "profile" -> "tab_bar_user_profile"
                else -> ""
            })
            put("login", loggedIn)
        }
        onTrack(eventType, infoJson)
    }
}
