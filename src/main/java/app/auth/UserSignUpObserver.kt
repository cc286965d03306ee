/*
 * Maps each sign-up request result onto the view model's sign-up state through a compare-and-set
 * retry loop. Loading sets the loading flag, and a failure sends a failure event and shows the
 * error dialog. A success saves the auth info, starts session observation for the activity and
 * sends a success event. Every new state is copied from the same snapshot that the compare checks,
 * and the effects run once per emission.
 */
package app.auth

import app.api.FlowResult
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject
import smrt.media.wink.jetpack.data.remote.model.response.UserAuthenticateInfoModel
import smrt.media.wink.jetpack.data.remote.model.response.VitalApiResponse
import smrt.media.wink.jetpack.presentation.viewmodel.authentication.UserSignUpViewModel
import base.BaseActivity

class UserSignUpObserver(
    private val viewModel: UserSignUpViewModel,
    private val activity: BaseActivity
) : FlowCollector<FlowResult<VitalApiResponse<UserAuthenticateInfoModel>>> {
    override suspend fun emit(value: FlowResult<VitalApiResponse<UserAuthenticateInfoModel>>) {
        val signUpState = viewModel.signUpState
        var effectsDone = false
        // Retry until the new state is stored atomically
        while (true) {
            val currentState = signUpState.value
            val newState = when (value) {
                is FlowResult.Loading -> currentState.copy(
                    isLoading = true
                )
                is FlowResult.Failure -> {
                    val eventTracker = viewModel.eventTracker
                    val detail = JSONObject()
                    // In org.json, putting a null value removes the key, so a failure without a
                    // message sends an empty detail object.
                    detail.put("message", value.message)
                    if (!effectsDone) {
                        eventTracker.trackEvent("sign_up_failure", detail)
                    }
                    currentState.copy(
                        isLoading = false,
                        errorMessage = value.message,
                        isShowErrorDialog = true
                    )
                }
                is FlowResult.Success -> {
                    val response = value.data
                    // A null body skips the save and observeSession, but the success event below
                    // is still sent.
                    if (response != null && !effectsDone) {
                        val authSessionStore = viewModel.authSessionStore
                        // The auth info is stored before observeSession is called.
                        authSessionStore.saveAuthInfo(response.data)
                        val authToken = response.data.authToken
                        viewModel.observeSession(
                            activity,
                            authToken
                        )
                    }
                    // The success event always carries an empty detail object.
                    val eventTracker2 = viewModel.eventTracker
                    val detail2 = JSONObject()
                    if (!effectsDone) {
                        eventTracker2.trackEvent("sign_up_success", detail2)
                    }
                    // Data comes straight from the result, so a null body leaves data null while
                    // the dialog stays hidden.
                    currentState.copy(
                        data = value.data,
                        isLoading = false,
                        errorMessage = value.message,
                        isShowErrorDialog = false
                    )
                }
            }
            // A failed compare repeats the when; tracking, saveAuthInfo and observeSession run only
            // on the first pass.
            effectsDone = true
            // Because newState was copied from currentState, a successful compare applies exactly
            // this one change to the value that was checked.
            if (signUpState.compareAndSet(currentState, newState)) {
                break
            }
        }
    }
}
