/*
 * Logs a click on the Google sign-in button, then asks the view model for a Google credential.
 * Each call of the callback passed to getGoogleCredential logs a google_sign_in_failure event and
 * sets the login state to show an error dialog with promptMsg.
 */
package app.auth

import app.analytics.GeneralInfo
import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONObject
import smrt.media.wink.jetpack.presentation.viewmodel.authentication.LoginLandingViewModel

suspend fun GoogleSignInEventCoroutine(
    viewModel: LoginLandingViewModel,
    context: Context
) {
    val clickEvent = GeneralInfo("social_login_screen", "google_signin_button").toJson()
    viewModel.analyticsTracker.trackEvent("click", clickEvent)


    viewModel.getGoogleCredential(context = context) { token, promptMsg ->
        viewModel.viewModelScope.launch {
            val json = JSONObject()
            json.put("page", "social_login_screen")
            // When token is present, the failure event reports it as the error message.
            if (token != null) {
                json.put(
                    "error_message", token
                )
            }
            viewModel.analyticsTracker.trackEvent("google_sign_in_failure", json)
            viewModel.mutableLoginState.update {
                it.copy(
                    isLoading = false,
                    errorMessage = promptMsg,
                    isShowErrorDialog = true
                )
            }
        }
    }
}
