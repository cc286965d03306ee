package app.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.profile.ProfileScreen
import smrt.media.wink.jetpack.presentation.viewmodel.AppScaffoldViewModel

/**
 * The profile tab: the profile screen under the app scaffold's view model.
 */
class AppScaffoldScreen(
    private val navController: NavHostController,
    private val appScaffoldViewModel: AppScaffoldViewModel
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        ProfileScreen(navController = navController, model = appScaffoldViewModel)
    }
}
