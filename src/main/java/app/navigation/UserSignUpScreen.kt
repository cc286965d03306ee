/*
 * Renders the sign-up destination: it resolves a UserSignUpViewModel scoped to the ambient
 * ViewModelStoreOwner and passes it with the NavHostController to the sign-up content.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.login.UserSignUpScreen as UserSignUpScreenContent
import androidx.hilt.navigation.compose.hiltViewModel as koinGetViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.authentication.UserSignUpViewModel

class UserSignUpScreen(private val navController: NavHostController) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // checkNotNull throws IllegalStateException with this message when the composition
        // provides no owner to scope the view model to.
        val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        val viewModel = koinGetViewModel<UserSignUpViewModel>(viewModelStoreOwner = viewModelStoreOwner)
        UserSignUpScreenContent(navController, viewModel)
    }
}
