package app.navigation

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.compose.runtime.Composable
import app.profile.ProfileScreen
import smrt.media.wink.jetpack.presentation.viewmodel.AppScaffoldViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.UserSessionViewModel

class ScaffoldRoute(
    private val navController: NavHostController,
    private val viewModel: AppScaffoldViewModel
) {
    // home_scan also hands over the session view model, which this screen does not read.
    constructor(navController: NavHostController, viewModel: AppScaffoldViewModel, userSessionViewModel: UserSessionViewModel) :
        this(navController, viewModel)

    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        // The back stack entry is ignored, and every call passes the same scaffold view model
        // given to the constructor.
        ProfileScreen(navController = navController, model = viewModel)
    }
}
