package app.wink.ui

import android.content.Intent
import app.api.FlowResult
import smrt.media.wink.jetpack.presentation.HomeVitalActivity

/**
 * OK on ProfileFragment's "could not load the profile" alert, as SessionExpiredAction does for
 * EditProfileFragment: when the failure reports loading (the session has ended) the session is
 * destroyed and HomeVitalActivity starts in a new task; otherwise it does nothing.
 */
class ProfileRetryAction(val response: FlowResult<*>, val fragment: ProfileFragment) : () -> Unit {
    override fun invoke() {
        if (response.isLoading) {
            fragment.sessionDestructionUseCase.destroySession(fragment.requireContext(), false, false, false, true, false)
            val sessionIntent = Intent(fragment.requireActivity(), HomeVitalActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            fragment.startActivity(sessionIntent)
            fragment.requireActivity().finish()
        }
    }
}
