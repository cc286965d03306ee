/*
 * Click handler for a WINKGo dialog fragment: when isAuthenticated holds it dismisses the dialog,
 * otherwise it opens UserLoginActivity.
 */
package app.wink.ui

import android.content.Intent
import android.view.View
import smrt.media.wink.android.activity.UserLoginActivity

class LoginClickListener constructor(private val fragment: WINKGoDialogFragment) : View.OnClickListener {
    private val isAuthenticated = true
    override fun onClick(v: View) {
        if (isAuthenticated) {
            fragment.dismiss()
        } else {
            val intent = Intent(fragment.requireActivity(), UserLoginActivity::class.java)
            fragment.requireActivity().startActivity(intent)
            // Finishing after startActivity drops the current screen, so Back does not return to
            // it.
            fragment.requireActivity().finish()
        }
    }
}
