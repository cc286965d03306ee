package app.wink.ui

import android.content.Intent
import android.view.View
import smrt.media.wink.android.activity.UserLoginActivity

class LoginClickListener constructor(private val fragment: WinkGoDialogFragment) : View.OnClickListener {
    private val isAuthenticated = true
    override fun onClick(v: View) {
        if (isAuthenticated) {
            fragment.showDialog(false, false)
        } else {
            val intent = Intent(fragment.requireActivity(), UserLoginActivity::class.java)
            fragment.requireActivity().startActivity(intent)
            fragment.requireActivity().finish()
        }
    }
}
