/*
 * Click action that ends the current session, opens HomeVitalActivity in a fresh task and closes
 * the calling activity, so the old screen cannot be returned to.
 */
package app.ui3

import android.app.Activity
import android.content.Intent
import app.domain.usecase.SessionDestructionUseCase
import smrt.media.wink.jetpack.presentation.HomeVitalActivity

/**
 * Destroys the session, then starts [HomeVitalActivity] as a new task and finishes [activity].
 */
class NavigateHomeAction(
    private val sessionManager: SessionDestructionUseCase,
    private val activity: Activity,
) : () -> Unit {
    override fun invoke() {
        // Runs before navigating so the home screen starts after the session is torn down.
        sessionManager.destroySession(activity, clearSession = true, clearDevice = false)
        activity.startActivity(Intent(activity, HomeVitalActivity::class.java).apply {
            // CLEAR_TASK only acts together with NEW_TASK; combined they drop every activity
            // already in the task.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        })
        activity.finish()
    }
}
