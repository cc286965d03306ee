/*
 * Navigation options that pop the back stack to root_graph, keeping it, and launch single-top.
 */
package app.navigation

import androidx.navigation.NavOptionsBuilder

object NavigateToRootGraph : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptions: NavOptionsBuilder) {
        navOptions.launchSingleTop = true
        navOptions.popUpTo("root_graph") {}
    }
}
