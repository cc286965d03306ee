/*
 * Maps each login request result onto the view model's login response state through a
 * compare-and-set retry loop. Loading sets the loading flag, and a failure stores the message and
 * shows the error dialog. A success saves the returned auth info and starts the auth flow for the
 * activity. A local flag keeps the save and the auth-flow start to once per emission.
 */
package app.auth

import app.api.FlowResult
import kotlinx.coroutines.flow.FlowCollector
import smrt.media.wink.jetpack.data.remote.model.response.UserAuthenticateInfoModel
import smrt.media.wink.jetpack.data.remote.model.response.VitalApiResponse
import smrt.media.wink.jetpack.presentation.viewmodel.authentication.UserLoginViewModel
import base.BaseActivity

class UserLoginObserver(
    private val viewModel: UserLoginViewModel,
    private val activity: BaseActivity
) : FlowCollector<FlowResult<VitalApiResponse<UserAuthenticateInfoModel>>> {
    override suspend fun emit(value: FlowResult<VitalApiResponse<UserAuthenticateInfoModel>>) {
        val loginResponseState = viewModel.loginResponseState
        // Set only in the Success branch and only when a body is present, because Loading and
        // Failure have no effects to guard.
        var authHandled = false
        // Retry until the new state is stored atomically
        while (true) {
            val currentState = loginResponseState.value
            val newState = when (value) {
                is FlowResult.Loading -> loginResponseState.value.copy(
                    isLoading = true
                )
                is FlowResult.Failure -> loginResponseState.value.copy(
                    isLoading = false,
                    errorMessage = value.message,
                    isShowErrorDialog = true
                )
                is FlowResult.Success -> {
                    val response = value.data
                    // A null body skips both the save and the auth flow, but the success state is
                    // still recorded with null data.
                    if (response != null && !authHandled) {
                        authHandled = true
                        val authRepository = viewModel.authRepository
                        authRepository.saveAuthInfo(response.data)
                        val authInfo = response.data
                        // saveAuthInfo is given response.data even when that is null; only
                        // startAuthFlow needs a non-null value to read the token from.
                        if (authInfo != null) {
                            viewModel.startAuthFlow(
                                activity,
                                authInfo.authToken
                            )
                        }
                    }
                    // The success result's message is copied too, so it replaces any earlier
                    // message while the dialog flag is cleared.
                    loginResponseState.value.copy(
                        data = value.data,
                        isLoading = false,
                        errorMessage = value.message,
                        isShowErrorDialog = false
                    )
                }
            }
            // A failed compare re-evaluates the whole when; saveAuthInfo and startAuthFlow run
            // only on the first pass.
            if (loginResponseState.compareAndSet(currentState, newState)) {
                break
            }
        }
    }
}
