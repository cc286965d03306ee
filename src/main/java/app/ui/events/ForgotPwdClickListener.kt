/*
 * Handles two buttons chosen by mode. In AssociateForgotPwdActivity it checks the typed email and
 * sends a reset request. In SuccessfulRdpFragment it returns to HomeActivity.
 */
package app.ui.events

import android.content.Intent
import android.view.View
import app.ui3.isValidEmail
import app.ui3.showAlertDialog
import app.wink.ui.SuccessfulRdpFragment
import smrt.media.wink.R
import smrt.media.wink.android.activity.AssociateForgotPwdActivity
import smrt.media.wink.android.activity.HomeActivity
import smrt.media.wink.models.RequestStaffForgetPassword
import extensions.TextUtils2

class ForgotPwdClickListener(private val mode:Int, private val owner: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(mode) {
            0 -> {
                val forgotPwdActivity = owner as AssociateForgotPwdActivity
                // Inside run, this is the activity, so etForgotPwd, webServices and getString all
                // resolve on it.
                forgotPwdActivity.run {
                    val email = TextUtils2.getText(etForgotPwd)
                    // The blank check comes first, so an empty field gets its own message instead
                    // of the invalid-format one.
                    if (email.isBlank()) {
                        showAlertDialog(getString(R.string.forgot_pwd_empty), this, "", false)
                    } else if (!isValidEmail(email)) {
                        showAlertDialog(getString(R.string.forgot_pwd_invalid), this, "", false)
                    } else {
                        // The call is asynchronous, and ContactUsCallback2 receives its result
                        // after onClick has returned.
                        webServices
                            .sendAssociateForgotPwd(RequestStaffForgetPassword(email))
                            .enqueue(ContactUsCallback2(this))
                    }
                }
            }
            else -> {
                val fragment = owner as SuccessfulRdpFragment
                val intent = Intent(fragment.requireActivity(), HomeActivity::class.java)
                // CLEAR_TOP drops the activities above an existing HomeActivity, and finishing the
                // host activity keeps back from returning here.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                fragment.requireActivity().startActivity(intent)
                fragment.requireActivity().finish()
            }
        }
    }
}
