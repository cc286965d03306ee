/*
 * Callback that turns a sign-up user's profile response into a session dialog on the given
 * activity. It passes the view model's session destruction use case, the lock flag, the token
 * validity and an optional message.
 */
package app.auth

import app.session.SessionDialogs
import smrt.media.wink.jetpack.data.remote.model.response.UserProfileResponse
import smrt.media.wink.jetpack.presentation.viewmodel.authentication.UserSignUpViewModel
import androidx.appcompat.app.AppCompatActivity

class UserSignUpProfileHandler(
    private val viewModel: UserSignUpViewModel,
    private val activity: AppCompatActivity
) : Function1<UserProfileResponse, Unit> {
    override fun invoke(userProfileResponse: UserProfileResponse) {
        val sessionDestructionUseCase = viewModel.sessionDestructionUseCase
        val responseMessage = userProfileResponse.responseMessage
        // A blank message, such as one made only of spaces, becomes null, so the dialog gets no
        // text instead of whitespace.
        val displayMessage = if (responseMessage.isBlank()) null else responseMessage
        val isAccountLocked = userProfileResponse.accountLocked
        // Only the exact status string "0" counts as a valid token; every other status string
        // gives false.
        val isAuthTokenValid = userProfileResponse.authTokenStatus == "0"
        SessionDialogs.showSessionDialog(
            activity,
            isAccountLocked,
            isAuthTokenValid,
            sessionDestructionUseCase,
            displayMessage
        )
    }
}
