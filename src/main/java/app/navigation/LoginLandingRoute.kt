/*
 * Composes the login landing screen and hands its LoginLandingViewModel to the caller through the
 * ObjectRef holder, rewriting the holder's element on each composition so the code that created
 * the holder can reach the model.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import app.login.LoginLandingScreen
import smrt.media.wink.jetpack.presentation.viewmodel.authentication.LoginLandingViewModel
import kotlin.jvm.internal.Ref

class LoginLandingRoute(
    private val loginViewModelHolder: Ref.ObjectRef<LoginLandingViewModel>,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        backStackEntry.arguments?.getString("deeplink")
        // Shares the view model with the parent navigation graph when there is one.
        val parentEntry = backStackEntry.destination.parent?.route?.let { parent ->
            remember(backStackEntry) { navController.getBackStackEntry(parent) }
        }
        val loginLandingViewModel: LoginLandingViewModel =
            parentEntry?.let { hiltViewModel(it) } ?: hiltViewModel()
        loginViewModelHolder.element = loginLandingViewModel
        LoginLandingScreen(
            navController = navController,
            viewModel = loginLandingViewModel
        )
    }
}
