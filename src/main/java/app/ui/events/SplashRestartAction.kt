/*
 * Restarts the splash screen by finishing it and relaunching its original launch intent.
 */
package app.ui.events

import smrt.media.wink.android.activity.SplashActivity

class SplashRestartAction(private val activity: SplashActivity) : () -> Unit {
    override fun invoke() {
        val intent = activity.intent
        activity.finish()
        activity.startActivity(intent)
    }
}
