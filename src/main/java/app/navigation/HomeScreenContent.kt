/*
 * Wraps HomeVitalScreen in a callable that matches the navigation content call. The back stack
 * entry is accepted but not read, and both constructor values are forwarded unchanged.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.home.ui.HomeVitalScreen
import smrt.media.wink.jetpack.presentation.viewmodel.AppScaffoldViewModel

internal class HomeScreenContent(
    private val navController: NavHostController,
    private val appScaffoldViewModel: AppScaffoldViewModel
) {
    @Composable
    operator fun invoke(
        navBackStackEntry: NavBackStackEntry
    ) {
        HomeVitalScreen(
            navController = navController,
            appScaffoldViewModel = appScaffoldViewModel
        )
    }
}
