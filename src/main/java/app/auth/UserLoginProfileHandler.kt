/*
 * Callback that turns a user profile response into a session dialog on the given activity. It
 * passes the lock flag, the token validity, the view model's session destruction use case and an
 * optional message.
 */
package app.auth

import app.session.SessionDialogs
import smrt.media.wink.jetpack.data.remote.model.response.UserProfileResponse
import smrt.media.wink.jetpack.presentation.viewmodel.authentication.UserLoginViewModel
import androidx.appcompat.app.AppCompatActivity

class UserLoginProfileHandler(
    private val viewModel: UserLoginViewModel,
    private val activity: AppCompatActivity
) : Function1<UserProfileResponse, Unit> {
    override fun invoke(userProfile: UserProfileResponse) {
        val sessionDestructionUseCase = viewModel.sessionDestructionUseCase
        val isAccountLocked = userProfile.accountLocked
        // Only the exact status string "0" counts as valid; every other value gives false.
        val isAuthTokenValid = userProfile.authTokenStatus == "0"
        val responseMessage = userProfile.responseMessage
        // A blank message, such as one made only of spaces, becomes null, so the dialog gets no
        // text instead of whitespace.
        val displayMessage = if (responseMessage.isBlank()) null else responseMessage
        SessionDialogs.showSessionDialog(
            activity,
            isAccountLocked,
            isAuthTokenValid,
            sessionDestructionUseCase,
            displayMessage
        )
    }
}
