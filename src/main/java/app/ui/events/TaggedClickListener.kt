/*
 * Routes one click by the tag given at construction and casts target to the host that action
 * needs. Tag 0 opens the scanner. Tag 1 closes the contact-us fragment's activity. Tag 2 opens
 * profile editing. Any other tag opens the e-voucher redemption screen with the balance and
 * conversion rate.
 */
package app.ui.events

import android.app.Activity
import android.content.Intent
import android.view.View
import app.wink.ui.ContactUsFragment
import app.wink.ui.ProfileFragment
import app.wink.ui.WinkRedemptionFragment
import smrt.media.wink.android.activity.AssociateHomeActivity
import smrt.media.wink.android.activity.EditProfileActivity
import smrt.media.wink.android.activity.ScannerActivity
import smrt.media.wink.android.activity.WINKEvoucherRdpActivity

class TaggedClickListener(
    private val tag: Int,
    private val target: Any,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (tag) {
            0 -> {
                val activity = target as AssociateHomeActivity
                val intent = Intent(activity, ScannerActivity::class.java)
                intent.putExtra("KEY_SCANNER_FORMAT", 1)
                // RESULT_FIRST_USER + 1 is 2, the request code under which the scanner's result
                // comes back to onActivityResult.
                activity.startActivityForResult(intent, Activity.RESULT_FIRST_USER + 1)
            }
            1 -> { (target as ContactUsFragment).requireActivity().finish() }
            2 -> {
                val activity = target as ProfileFragment
                // Editing opens only once a profile has loaded. With a null profile the click does
                // nothing.
                if (activity.profile != null) {
                    val intent1 = Intent(activity.requireActivity(), EditProfileActivity::class.java)
                    intent1.putExtra("KEY_USER_PROFILE", activity.profile)
                    activity.startActivity(intent1)
                }
            }
            else -> {
                val assActivity = target as WinkRedemptionFragment
                val intent1 = Intent(assActivity.requireActivity(), WINKEvoucherRdpActivity::class.java)
                intent1.putExtra("KEY_WINK_BALANCE", assActivity.balance)
                intent1.putExtra("KEY_WINK_TO_EVOUCHER_RATE", assActivity.evoucherRate)
                assActivity.requireActivity().startActivity(intent1)
            }
        }
    }
}
