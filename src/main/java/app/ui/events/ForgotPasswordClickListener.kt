/*
 * Dismisses the given dialog, then opens AssociateForgotPwdActivity over the associate login
 * screen, which is left running so Back returns to it.
 */
package app.ui.events

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import smrt.media.wink.android.activity.AssociateForgotPwdActivity
import smrt.media.wink.android.activity.AssociateLoginActivity

class ForgotPasswordClickListener(private val alertDialog: AlertDialog, private val activity: AssociateLoginActivity) : View.OnClickListener {

    override fun onClick(view: View) {

        val alertD1: AlertDialog = alertDialog
        val mActivity1: AssociateLoginActivity = activity
        alertD1.dismiss()
        mActivity1.startActivity(Intent(mActivity1, AssociateForgotPwdActivity::class.java))

    }

}
