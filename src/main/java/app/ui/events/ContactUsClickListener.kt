/*
 * Dismisses the given dialog, then starts MessageUsActivity from the associate login screen, which
 * is not finished and stays beneath it.
 */
package app.ui.events

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import smrt.media.wink.android.activity.AssociateLoginActivity
import smrt.media.wink.android.activity.MessageUsActivity

class ContactUsClickListener(private val alertDialog: AlertDialog, private val activity: AssociateLoginActivity) : View.OnClickListener {

    override fun onClick(view: View) {

        val alertD1: AlertDialog = alertDialog
        val mActivity1: AssociateLoginActivity = activity
        alertD1.dismiss()
        mActivity1.startActivity(Intent(mActivity1, MessageUsActivity::class.java))

    }

}
