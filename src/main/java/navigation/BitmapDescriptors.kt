package navigation

import android.app.Activity
import android.content.Intent
import smrt.media.wink.android.activity.InitActivity

/**
 * Redirect to sign-in for a screen reached without a customer token: opens InitActivity with the
 * page to return to under the "2131886452" key (read back by InitActivity and UserLoginActivity as
 * the redirect target) and finishes the calling screen.
 */
object BitmapDescriptors {
    @JvmStatic
    fun open(activity: Activity, target: String) {
        val intent = Intent(activity, InitActivity::class.java)
        intent.putExtra("2131886452", target)
        activity.startActivity(intent)
        activity.finish()
    }
}
