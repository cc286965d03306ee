/*
 * Turns a user profile response into a session dialog on the given activity. It passes the locked
 * flag, the session validity, the view model's stateLogger and the message to SessionDialogs.
 */
package app.auth

import androidx.appcompat.app.AppCompatActivity
import app.session.SessionDialogs
import smrt.media.wink.jetpack.data.remote.model.response.UserProfileResponse
import smrt.media.wink.jetpack.presentation.viewmodel.authentication.LoginLandingViewModel

class UserProfileResponseHandler(
    private val viewModel: LoginLandingViewModel, private val context: AppCompatActivity
) : (UserProfileResponse) -> Unit {

    override fun invoke(p1: UserProfileResponse) {

        val accountLocked = p1.accountLocked
        // The session counts as valid only when authTokenStatus is exactly the string "0", and any
        // other value marks it invalid.
        val authTokenStatus = p1.authTokenStatus == "0"
        // The message is passed on only when it is not blank. Otherwise the dialog gets null.
        val responseMessage = p1.responseMessage.takeIf {
            !it.isBlank()
        }

        SessionDialogs.showSessionDialog(
            activity = context,
            accountLocked = accountLocked,
            isSessionValid = authTokenStatus,
            viewModel.stateLogger,
            responseMessage
        )

    }
}
