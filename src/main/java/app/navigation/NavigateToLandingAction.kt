/*
 * Wraps navigateToAuthentication on the held NavHostController as a no-argument callback.
 */
package app.navigation

import androidx.navigation.NavHostController

class NavigateToLandingAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigateToAuthentication()
    }
}
