/*
 * Turns each result of a Google sign-in request into a new login state on the view model's state
 * flow, using a compare-and-set retry loop. Loading sets the loading flag, and a failure sends a
 * tracking event and opens the error dialog. A success with a response body hands over the guest
 * session, launches a sign-up success coroutine and saves the auth info. These side effects run at
 * most once per emitted value, even when the state write has to be retried.
 */
package app.auth

import android.content.Context
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.viewModelScope
import app.api.FlowResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.json.JSONObject
import smrt.media.wink.jetpack.data.remote.model.response.UserAuthenticateInfoModel
import smrt.media.wink.jetpack.data.remote.model.response.VitalApiResponse
import smrt.media.wink.jetpack.presentation.viewmodel.authentication.LoginLandingViewModel
import androidx.appcompat.app.AppCompatActivity
import extensions.findActivity

class GoogleSsoLoginObserver(
    private val viewModel: LoginLandingViewModel,
    private val context: Context
) : FlowCollector<FlowResult<VitalApiResponse<UserAuthenticateInfoModel>>> {
    override suspend fun emit(value: FlowResult<VitalApiResponse<UserAuthenticateInfoModel>>) {
        val loginState = viewModel.mutableLoginState
        var effectsDone = false
        // Retry until the new state is stored atomically
        while (true) {
            val currentState = loginState.value
            // Everything in this when runs again whenever compareAndSet below fails, but the
            // tracking, session and launch calls run only on the first pass.
            val newState = when (value) {
                is FlowResult.Loading -> loginState.value.copy(isLoading = true)
                is FlowResult.Failure -> {
                    val eventTracker = viewModel.eventTracker
                    // The numeric code becomes text, so a failure with code 401 is reported with
                    // http_status "401".
                    val httpStatus = value.code.toString()
                    val detail = JSONObject()
                    detail.put("page", "social_login_screen")
                    detail.put("http_status", httpStatus)
                    val errorMessage = value.message
                    // The key is added only for a non-null message, so a failure without a message
                    // sends an event that has only page and http_status.
                    if (errorMessage != null) {
                        detail.put("error_message", errorMessage)
                    }
                    if (!effectsDone) {
                        eventTracker.trackEvent("google_sign_in_failure", detail)
                    }
                    // Loading is cleared, the message is stored and the dialog flag is set; copy
                    // keeps every other field at its current value.
                    loginState.value.copy(
                        isLoading = false,
                        errorMessage = value.message,
                        isShowErrorDialog = true
                    )
                }
                is FlowResult.Success -> {
                    val response = value.data
                    // A success whose body is null skips every effect but still updates the state
                    // below, leaving data null.
                    if (response != null && !effectsDone) {
                        val authInfo = response.data
                        // The cast throws if the context does not resolve to an AppCompatActivity,
                        // which ends the emission before any state is written.
                        val activity = context.findActivity() as AppCompatActivity
                        val authToken = authInfo.authToken
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, authToken)
                        val userSessionService = viewModel.userSessionService
                        val baseContext = activity.baseContext
                        val lifecycle = activity.lifecycle
                        // The guest session is consumed on the activity's lifecycle scope, so that
                        // work is cancelled when the activity is destroyed; the profile result
                        // goes to UserProfileResponseHandler.
                        userSessionService.consumeGuestSession(
                            baseContext,
                            lifecycle.coroutineScope,
                            authToken,
                            onResult = UserProfileResponseHandler(viewModel, activity)
                        )
                        // The launched coroutine is not awaited, so emit carries on at once to the
                        // save and the state update.
                        viewModel.viewModelScope.launch { GoogleSignUpSuccessCoroutine(viewModel, activity) }
                        val savedAuthInfo = response.data
                        // The auth info is saved after both asynchronous calls have started, not
                        // after they finish.
                        viewModel.ssoRepository.saveAuthInfo(savedAuthInfo)
                    }
                    loginState.value.copy(
                        data = value.data,
                        isLoading = false,
                        errorMessage = value.message,
                        isShowErrorDialog = false
                    )
                }
            }
            // Set before the compare, so the loop sees it as true if the compare fails and the
            // when is evaluated again.
            effectsDone = true
            // Data class equality compares by value, so this fails only when another writer
            // changed the state after currentState was read.
            if (loginState.compareAndSet(currentState, newState)) {
                break
            }
        }
    }
}
