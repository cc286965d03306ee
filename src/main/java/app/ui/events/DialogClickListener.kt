/*
 * Dismisses a dialog and navigates, with nr choosing the case: 0 is the customer login page, which
 * opens MessageUsActivity, and any other value is the Nets redemption page, which returns to
 * HomeActivity. The dialog and activity arguments are cast per branch, so each nr needs its
 * matching types.
 */
package app.ui.events

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.view.View
import app.wink.ui.NetsRedemptionFragment
import smrt.media.wink.android.activity.HomeActivity
import smrt.media.wink.android.activity.MessageUsActivity
import smrt.media.wink.android.activity.UserLoginActivity

class DialogClickListener(val dialog: Dialog, val activity: Any, val nr: Int) : View.OnClickListener {

    override fun onClick(view: View) {

        when(nr) {

            0 -> {

                // for Customer Login page - Handle [Contact Us] button click
                val alertD0 = dialog as androidx.appcompat.app.AlertDialog
                val mActivity0 = activity as UserLoginActivity
                alertD0.dismiss()
                mActivity0.startActivity(Intent(mActivity0, MessageUsActivity::class.java))

            }

            else -> {

                // for Nets Redemption page - return to the home screen
                val alertD1 = dialog as AlertDialog
                val mActivity1 = activity as NetsRedemptionFragment
                alertD1.dismiss()
                val intent1 = Intent(mActivity1.requireActivity(), HomeActivity::class.java)
                // CLEAR_TOP drops any activities above an existing HomeActivity; the fragment's
                // host activity is then finished.
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                mActivity1.startActivity(intent1)
                mActivity1.requireActivity().finish()

            }

        }

    }

}
