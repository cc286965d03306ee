/*
 * Routes a click to one of five actions chosen by the integer action code, casting the stored
 * object to the type that action needs. The actions are: finish an activity, dismiss a dialog,
 * build a delete-profile confirmation dialog, open the eVoucher list or show an alert, or copy an
 * eVoucher code to the clipboard. A wrong object type for a code throws ClassCastException at
 * click time.
 */
package app.ui2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.ui.events.ActionClickListener2
import app.ui3.createDuoButtonDialog
import app.ui3.showAlertDialog
import app.wink.ui.EditProfileFragment
import app.wink.ui.HomeFragment
import app.wink.ui.OnlineRdpFragment
import smrt.media.wink.R
import smrt.media.wink.android.activity.AssociateDailyListActivity
import smrt.media.wink.android.activity.eVouchersListActivity

/**
 * Any code other than 1 to 4 falls into the clipboard branch, so the caller must pair each code
 * with the matching object type.
 */
class MiscClickListener(public val action: Int, public val `object`: Any) : View.OnClickListener {
   override fun onClick(v: View) {
    when (action) {

      1 -> {
        `object` as AssociateDailyListActivity
        `object`.finish()
      }

      2 -> {
        `object` as AlertDialog
        `object`.dismiss()
      }

      3 -> {
        `object` as EditProfileFragment
        val me = `object`.getString(R.string.edit_profile_del_prompt)
        val delDialog = createDuoButtonDialog(
            me,
            `object`.requireActivity(),
            `object`.initialSkin,
            `object`.getString(R.string.edit_profile_del_ok),
            `object`.getString(R.string.edit_profile_del_cancel)
        )

        delDialog.show()

        // The right button is looked up after show(), since a dialog's content views are not
        // attached before it is shown; its click handler is then set to ActionClickListener2 with
        // code 2.
        val login_button = delDialog.findViewById<View>(R.id.btn_alert_right) as Button

        val deleteProfile: View.OnClickListener =
            ActionClickListener2(delDialog, `object`, 2)
        login_button.setOnClickListener(deleteProfile)
      }

      4 -> {
        `object` as HomeFragment
        // toInt throws NumberFormatException if redeemedText is not a plain integer; "3" opens the
        // list, while "0" shows the alert.
        if (`object`.redeemedText.toInt() > 0) {
                `object`.startActivity(
                    Intent(
                        `object`.requireActivity(),
                        eVouchersListActivity::class.java
                    )
                )
            } else {
                showAlertDialog(
                    "No evouchers available",
                    `object`.requireActivity(),
                    `object`.skin,
                    false
                )
            };
      }

      else -> {
        `object` as OnlineRdpFragment
        val clipboard =
            `object`.requireActivity().getSystemService(Context.CLIPBOARD_SERVICE)
                    as ClipboardManager
        val clip = ClipData.newPlainText(
            "eVoucher Code",
            `object`.evoucherCode
        )
        clipboard.setPrimaryClip(clip)
        Toast.makeText(
            `object`.requireActivity(),
            R.string.online_rdp_copied,
            Toast.LENGTH_LONG
        ).show()
      }
    }
    }
}
