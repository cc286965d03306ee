package app.search

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import smrt.media.wink.jetpack.data.remote.model.response.UserProfileResponse
import smrt.media.wink.jetpack.presentation.viewmodel.UserSessionViewModel

/**
 * Passes the user profile response's message, account lock and token status on to the view model.
 */
class UserProfileResponseHandler(
    private val viewModel: UserSessionViewModel,
) : (UserProfileResponse) -> Unit {
    override fun invoke(response: UserProfileResponse) {
        response.apply {
            // A null, empty or whitespace-only message is passed on as null.
            val message = responseMessage.takeIf { !it.isNullOrBlank() }
            viewModel.apply {
                viewModelScope.launch {
                    // Any status other than "1", including null, is treated as an invalid token.
                    // viewModelScope cancels this work when the view model is cleared.
                    SetUnauthorizedState(viewModel, message, response.accountLocked, authTokenStatus != "1", null).invoke(this, null)
                }
            }
        }
    }
}
