/*
 * Routes navigation clicks by actionId, casting target to the screen that id expects. Each branch
 * opens a new screen, closes the current one, or does both. Branches that go back to a hub screen
 * start it with clear-top, so the activities above an existing copy in the task are removed, and
 * then finish themselves.
 */
package app.ui.events

import android.content.Intent
import android.view.View
import app.wink.ui.CardsFragment
import app.wink.ui.EditProfileFragment
import app.wink.ui.MerchantAuthFragment
import app.wink.ui.PointWinkRedemptionFragment
import smrt.media.wink.android.activity.AssociateEmailActivity
import smrt.media.wink.android.activity.AssociateHomeActivity
import smrt.media.wink.android.activity.CardInsertionActivity
import smrt.media.wink.android.activity.HomeActivity
import smrt.media.wink.android.activity.UserConsentActivity
import smrt.media.wink.android.activity.eVoucherActivity

class NavigationClickListener(val actionId: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (actionId) {
            0 -> (target as AssociateEmailActivity).apply {
                val startAssociateHome = Intent(this, AssociateHomeActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }

                startActivity(startAssociateHome)
                // Finishing after the start closes the email screen even when it is not above
                // AssociateHomeActivity and clear-top leaves it in place.
                finish()
            }
            1 -> (target as UserConsentActivity).apply { finish() }
            2 -> (target as CardsFragment).apply {
                startActivity(Intent(requireActivity(), CardInsertionActivity::class.java))
            }
            3 -> (target as EditProfileFragment).apply { highlightSkin(3) }
            4 -> (target as MerchantAuthFragment).apply {
                val intent = Intent(requireActivity(), eVoucherActivity::class.java)
                // The voucher value, code, last day and id are read from the fragment at click
                // time, so the intent carries their current values.
                intent.putExtra("KEY_EVOUCHER_VALUE", evoucherValue)
                intent.putExtra("KEY_EVOUCHER_CODE", evoucherCode)
                intent.putExtra("KEY_EVOUCHER_LAST_DAY", lastDay)
                intent.putExtra("KEY_EVOUCHER_ID", evoucherId)
                // Assigning flags replaces any flags set earlier rather than adding to them,
                // leaving clear-top as the only one.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                requireActivity().startActivity(intent)
            }
            else -> (target as PointWinkRedemptionFragment).run {

                val startHomeActivity = Intent(requireActivity(), HomeActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }

                startActivity(startHomeActivity)
                // The host activity is finished after HomeActivity is started, so pressing back
                // does not return to the redemption screen.
                requireActivity().finish()
            }
        }
    }
}
