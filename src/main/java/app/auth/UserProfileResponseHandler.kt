package app.auth

import androidx.appcompat.app.AppCompatActivity
import dialogs.SessionDialogs
import nu.o_2
import smrt.media.wink.jetpack.data.remote.model.response.UserProfileResponse
import smrt.media.wink.jetpack.presentation.viewmodel.authentication.LoginLandingViewModel

class UserProfileResponseHandler(
    private val viewModel: LoginLandingViewModel, private val context: AppCompatActivity
) : (UserProfileResponse) -> Unit {

    override fun invoke(p1: UserProfileResponse) {

        // A locked account and a session token status of exactly "0" each switch on their own
        // dialog.
        val accountLocked = p1.accountLocked
        val authTokenStatus = p1.authTokenStatus == "0"
        // The message is passed on only when o_2.B returns false for it. Otherwise the dialog gets
        // null.
        val responseMessage = p1.responseMessage.takeIf {
            !o_2.B(it)
        }

        SessionDialogs.showSessionDialog(
            context = context,
            showAccountLockedDialog = accountLocked,
            showSessionExpiredDialog = authTokenStatus,
            viewModel.stateLogger,
            responseMessage
        )

    }
}
