/*
 * Navigation options that pop back to route_search_mrt_map before navigating, leaving that
 * destination on the stack.
 */
package app.navigation

import androidx.navigation.NavOptionsBuilder

object NavigateToRouteSearchMapFromStation : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo("route_search_mrt_map")
    }
}
