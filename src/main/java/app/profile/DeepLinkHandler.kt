/*
 * No-argument callback that calls navigateUp on its NavController.
 */
package app.profile

import androidx.navigation.NavController

class DeepLinkHandler(
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        navController.navigateUp()
    }
}
