/*
 * Takes a Google ID token string, stores it as the view model's lastMessage, and starts Google SSO
 * on the view model's scope with the token as subjectToken.
 */
package app.auth

import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import smrt.media.wink.jetpack.data.remote.model.GoogleSsoLoginModel
import smrt.media.wink.jetpack.presentation.viewmodel.authentication.LoginLandingViewModel

class GoogleIdTokenHandler(
    private val viewModel: LoginLandingViewModel, private val context: Context
) : (String?) -> Unit {

    override fun invoke(p1: String?) {
        viewModel.lastMessage = p1 ?: ""

        viewModel.viewModelScope.launch {
            // A null token leaves lastMessage empty and starts no SSO call.
            if (p1 != null) {
                viewModel.performGoogleSso(
                    response = GoogleSsoLoginModel(
                        subjectToken = p1
                    ), context = context

                )
            }
        }
    }

}
