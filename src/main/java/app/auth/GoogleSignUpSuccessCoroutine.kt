package app.auth

import androidx.appcompat.app.AppCompatActivity
import app.api.FlowResult
import kotlinx.coroutines.flow.update
import org.json.JSONObject
import smrt.media.wink.jetpack.presentation.viewmodel.authentication.LoginLandingViewModel

suspend fun GoogleSignUpSuccessCoroutine(
    viewModel: LoginLandingViewModel,
    context: AppCompatActivity,
) {
    // collect suspends until the session flow completes, so this function returns only then.
    viewModel.sessionStore.observe(context).collect { result ->
        viewModel.mutableLoginState.update { current ->
            when (result) {
                is FlowResult.Loading -> current.copy(isLoading = true)

                is FlowResult.Success -> {

                    // Data is cleared on success, while errorMessage still carries the result message.
                    current.copy(
                        data = null,
                        isLoading = false,
                        errorMessage = result.message,
                        isShowErrorDialog = false
                    )

                }

                is FlowResult.Failure -> current.copy(
                    isLoading = false, errorMessage = result.message, isShowErrorDialog = true
                )
            }
        }
        if (result is FlowResult.Success) {
            // Each Success sends navigation to root_graph and logs a success event. Both
            // happen once, after the state update above.
            viewModel.mutableRoute.update {
                "root_graph"
            }
            val json = JSONObject()
            json.put("page", "social_login_screen")
            viewModel.analyticsTracker.trackEvent("google_sign_in_success", json)
        }
    }
}
