/*
 * No-argument callback that runs the root-graph navigation helper, imported here as addRootGraph,
 * on its NavController.
 */
package app.profile

import androidx.navigation.NavController
import app.navigation.navigateToRootGraph as addRootGraph

class NavigateUpAction(
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        navController.addRootGraph()
    }
}
