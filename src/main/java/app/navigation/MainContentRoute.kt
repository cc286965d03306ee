/*
 * Shows QuickStartGuide with the navigation controller; the back stack entry and its arguments are
 * ignored, so every visit renders alike.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.profile.QuickStartGuide

class MainContentRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        QuickStartGuide(navController = navController)
    }
}
