/*
 * Shows ProfileScreen with the AppScaffoldViewModel given at construction rather than one looked
 * up per entry, so this destination reuses the instance the route was built with.
 */
package app.navigation

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.compose.runtime.Composable
import app.profile.ProfileScreen
import smrt.media.wink.jetpack.presentation.viewmodel.AppScaffoldViewModel

class ScaffoldRoute(
    private val navController: NavHostController,
    private val viewModel: AppScaffoldViewModel
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        ProfileScreen(navController = navController, model = viewModel)
    }
}
