/*
 * Renders the associate login destination: each composition takes the ambient ViewModelStoreOwner,
 * resolves an AssociateUserLoginViewModel scoped to it, and passes that view model with the
 * NavHostController to AssociateLoginScreen.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.login.AssociateLoginScreen
import androidx.hilt.navigation.compose.hiltViewModel as koinGetViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.authentication.AssociateUserLoginViewModel

class AssociateUserLoginScreen(private val navController: NavHostController) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // checkNotNull throws IllegalStateException with this message when no owner is in the
        // composition, because the view model cannot be scoped without one.
        val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        val viewModel = koinGetViewModel<AssociateUserLoginViewModel>(viewModelStoreOwner = viewModelStoreOwner)
        AssociateLoginScreen(navController, viewModel)
    }
}
