package app.wink.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import smrt.media.wink.android.activity.SplashActivity

/** View and activity helpers that EditProfileFragment's buttons use. */

/** Hides the soft keyboard shown for this view's window. */
fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

/** A button in progress takes no taps; false makes it tappable again. */
fun View.showProgress(show: Boolean) {
    isEnabled = !show
}

/** Shows [view] in progress, then runs [job] on the main thread after [delayMillis]. */
fun doProgressiveJob(view: View, delayMillis: Long, job: () -> Unit) {
    view.showProgress(true)
    view.postDelayed({ job() }, delayMillis)
}

/** Starts the app anew from its startup screen, clearing the task. */
fun Activity.showStartupActivity() {
    startActivity(Intent(this, SplashActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
}
