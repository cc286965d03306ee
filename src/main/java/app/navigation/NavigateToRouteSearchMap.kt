/*
 * Navigation options that pop the back stack to route_search_mrt_map, keeping that entry itself.
 */
package app.navigation

import androidx.navigation.NavOptionsBuilder

object NavigateToRouteSearchMap : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo("route_search_mrt_map")
    }
}
