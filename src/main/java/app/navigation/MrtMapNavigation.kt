/*
 * Navigation options that pop back to route_search_mrt_map, keeping that destination, before
 * navigating.
 */
package app.navigation

import androidx.navigation.NavOptionsBuilder

object MrtMapNavigation : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo("route_search_mrt_map")
    }
}
