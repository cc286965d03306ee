/*
 * Ends the session and restarts at the home activity when the given flow result reports loading.
 * The session is destroyed first. The new activity then starts in a cleared task and the current
 * activity finishes, so no earlier screen stays on the back stack.
 */
package app.wink.ui

import android.content.Intent
import app.api.FlowResult
import smrt.media.wink.jetpack.data.remote.model.response.MessageResponseModel
import smrt.media.wink.jetpack.data.remote.model.response.VitalApiResponse
import smrt.media.wink.jetpack.presentation.HomeVitalActivity

class SessionExpiredAction(val response: FlowResult<VitalApiResponse<MessageResponseModel>>, val fragment: EditProfileFragment) : () -> Unit {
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
