/*
 * Posts the splash activity's hideSplashTask to its handler when the animation ends. The other
 * callbacks do nothing.
 */
package app.ui.events

import android.animation.Animator
import smrt.media.wink.android.activity.SplashActivity

class SplashAnimatorListener(private val activity: SplashActivity) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        // handler must be set before the animation ends, or the !! throws.
        activity
            .handler!!
            .post(activity.hideSplashTask)
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationStart(animation: Animator) {

    }
}
