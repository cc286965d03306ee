/*
 * Sign-out action: it destroys the session with token clearing, then replaces the whole task with
 * HomeVitalActivity and finishes the current activity.
 */
package app.ui3

import android.app.Activity
import android.content.Intent
import app.domain.usecase.SessionDestructionUseCase
import smrt.media.wink.jetpack.presentation.HomeVitalActivity

/**
 * Destroys the session, then starts [HomeVitalActivity] as a new task and finishes [activity].
 */
class SignOutToHomeAction(
    private val sessionManager: SessionDestructionUseCase,
    private val activity: Activity,
) : () -> Unit {
    override fun invoke() {
        sessionManager.destroySession(activity, clearTokens = true)
        activity.startActivity(Intent(activity, HomeVitalActivity::class.java).apply {
            // NEW_TASK plus CLEAR_TASK removes every earlier activity, so Back from home cannot
            // reach the signed-out screen.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        })
        activity.finish()
    }
}
