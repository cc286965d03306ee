/*
 * Configures navigation to a top-level destination: pops back to the graph's start destination
 * while saving state, restores previously saved state, and avoids stacking a second copy of the
 * target.
 */
package app.navigation

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder

class NavigateToHomeWithPopUp(private val navController: NavHostController) : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        // findStartDestination follows nested graphs to their start, so this id names a real
        // destination.
        val topLevelDestinationId =
            navController.graph
                .findStartDestination()
                .id

        val popUpToBuilder = PopUpToInclusiveBuilder

        builder.popUpTo(topLevelDestinationId) {
            popUpToBuilder(this)
        }
        builder.restoreState=true
        builder.launchSingleTop = true
    }
}
