/*
 * Wraps a profile load result as a no-argument function. When it is invoked while the result
 * reports isLoading, it ends the session, opens HomeVitalActivity as the root of a new task and
 * finishes the current activity; otherwise it does nothing.
 */
package app.wink.ui

import android.content.Intent
import app.api.FlowResult
import smrt.media.wink.jetpack.data.remote.model.response.UserProfileResponse
import smrt.media.wink.jetpack.data.remote.model.response.VitalApiResponse
import smrt.media.wink.jetpack.presentation.HomeVitalActivity

class HomeVitalNavigation(private val resource: FlowResult<VitalApiResponse<UserProfileResponse>>,
                          private val fragment: ProfileFragment) : () -> Unit {
    override fun invoke() {
        if (resource.isLoading) {
            fragment.sessionDestructionUseCase.destroySession(fragment.requireContext(), false, false, false, true)
            val intent = Intent(fragment.requireActivity(), HomeVitalActivity::class.java)
            // Together with NEW_TASK, CLEAR_TASK removes the activities already in the task, so
            // pressing back cannot return to the profile screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            fragment.startActivity(intent)
            fragment.requireActivity().finish()
        }
    }
}
