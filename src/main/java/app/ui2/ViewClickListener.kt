/*
 * Handles clicks for several screens, picking the action from an integer code and casting the
 * owner to the class that code expects. The actions cancel a progress dialog, move to another
 * activity, update the fragment's state or styling, or check an e-voucher code. For the e-voucher
 * code, empty input shows an alert. Otherwise a yes/no dialog is shown, and its confirm button
 * gets a listener that carries the dialog, the fragment and the entered code.
 */
package app.ui2

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.Button
import app.analytics.MixpanelTracker
import android.app.ProgressDialog
import app.ui3.createDuoButtonDialog
import app.ui3.showAlertDialog
import app.wink.ui.EVoucherConfirmListener
import app.wink.ui.EditProfileFragment
import app.wink.ui.EvoucherRedeemFragment
import app.wink.ui.HomeFragment
import app.wink.ui.OnlineRdpFragment
import app.wink.ui.SignUpTwoFragment
import org.json.JSONObject
import smrt.media.wink.R
import smrt.media.wink.android.activity.AssociateDailyListActivity
import smrt.media.wink.android.activity.AssociateHomeActivity
import smrt.media.wink.android.activity.OnlinePartnerActivity
import smrt.media.wink.android.activity.WINKEvoucherRdpActivity

/** Dispatches a click to the handling code selected by [type] for the given [owner]. */
class ViewClickListener(
    val type: Int,
    val owner: Any,
) : View.OnClickListener {
    /**
     * An owner of the wrong class makes the cast throw ClassCastException. Codes other than 1 to 6
     * reach the else branch.
     */
    override fun onClick(view: View?) {
        when (type) {
            1 -> (owner as ProgressDialog).cancel()
            2 -> {
                val activity = owner as AssociateDailyListActivity
                val intent = Intent(activity, AssociateHomeActivity::class.java)
                // CLEAR_TOP removes any activities above an AssociateHomeActivity already in the
                // task. Finishing this activity as well keeps the daily list out of the back
                // stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                activity.startActivity(intent)
                activity.finish()
            }
            3 -> (owner as EditProfileFragment).highlightSkin(0)
            4 -> {
                val homeFragment = owner as HomeFragment
                val properties = JSONObject()
                properties.put("page", "home_screen")
                properties.put("what", "winks_button")
                MixpanelTracker.track("click", properties)
                val intent = Intent(homeFragment.requireActivity(), WINKEvoucherRdpActivity::class.java)
                // unitText must hold plain integer text, for example "120" gives a balance of 120.
                // Any other text makes parseInt throw NumberFormatException before the activity
                // starts.
                intent.putExtra("KEY_WINK_BALANCE", Integer.parseInt(homeFragment.unitText))
                homeFragment.startActivity(intent)
            }
            5 -> {
                val onlineRdpFragment = owner as OnlineRdpFragment
                // This runs the click listener of txtCode at once, before OnlinePartnerActivity is
                // started.
                onlineRdpFragment.txtCode.callOnClick()
                val intent = Intent(onlineRdpFragment.requireActivity(), OnlinePartnerActivity::class.java)
                onlineRdpFragment.requireActivity().startActivity(intent)
            }
            6 -> {
                val signUpFragment = owner as SignUpTwoFragment
                // Only the male choice is set here. The male button gets the selected style and
                // the female button is reset to the unselected style.
                signUpFragment.selectedGender = "Male"
                signUpFragment.btnMale.setBackgroundResource(R.drawable.rounded_pink_button)
                signUpFragment.btnMale.setTextColor(Color.WHITE)
                signUpFragment.btnFemale.setBackgroundResource(R.drawable.rounded_text_view)
                signUpFragment.btnFemale.setTextColor(Color.BLACK)
            }
            else -> {
                val redeemFragment = owner as EvoucherRedeemFragment
                val code = redeemFragment.etEvoucherRedemption.text.toString()
                // Empty input shows an alert and opens no confirmation dialog.
                if (code.isEmpty()) {
                    val message = redeemFragment.getString(R.string.evoucher_redemption_invalid_value)
                    showAlertDialog(
                        message,
                        redeemFragment.requireActivity(),
                        redeemFragment.skinKey,
                        false,
                    )
                } else {
                    // The confirmation text is built from the value currently shown in
                    // txtEVoucherValue.
                    val message = redeemFragment.getString(
                        R.string.evoucher_redemption_confirm_value,
                        redeemFragment.txtEVoucherValue.text.toString(),
                    )
                    val dialog = createDuoButtonDialog(
                        message,
                        redeemFragment.requireActivity(),
                        redeemFragment.skinKey,
                        redeemFragment.getString(R.string.alert_btn_yes),
                        redeemFragment.getString(R.string.alert_btn_no),
                    )
                    // The dialog is shown before its confirm button is looked up, so the lookup
                    // below runs on a dialog that is already on screen.
                    dialog.show()
                    val confirmButton = dialog.findViewById<View>(R.id.btn_alert_right) as Button
                    // The code is read once, when the first button is pressed. Later edits to the
                    // text field do not change what the confirm listener receives.
                    confirmButton.setOnClickListener(EVoucherConfirmListener(dialog, redeemFragment, code))
                }
            }
        }
    }
}
