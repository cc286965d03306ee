/*
 * Shows UserLoginScreen with a UserLoginViewModel from hiltViewModel's default owner; unlike
 * LoginLandingRoute it does no parent-entry lookup, so the model's scope follows the current view
 * model store owner alone.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.login.UserLoginScreen
import smrt.media.wink.jetpack.presentation.viewmodel.authentication.UserLoginViewModel

class UserLoginRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        val userLoginViewModel: UserLoginViewModel = hiltViewModel()
        UserLoginScreen(
            navController = navController,
            viewModel = userLoginViewModel
        )
    }
}
