package app.wink.ui

import smrt.media.wink.R
import smrt.media.wink.models.UserBalance

/**
 * Failed calls are ignored, so the displayed balance stays as it was.
 */
class UserBalanceCallback3(private val fragment: WinkRedemptionFragment) : hw.d_2<UserBalance> {
    override fun b(call: hw.b_2<UserBalance?>, t: Throwable) {}
    override fun c(call: hw.b_2<UserBalance?>, response: hw.z_2<UserBalance?>) {
        if (response.a() && response.b != null) {
            val resp = response.b
            // Success is compared as the string "true"; any other value, including null, leaves
            // the screen unchanged.
            if (resp?.success == "true") {
                fragment.balance = resp.wink_account.balance
                fragment.totalText.text = fragment.balance.toString()
                // Only a balance of exactly 1 switches the unit label to singular.
                if (fragment.balance == 1) {
                    fragment.totalUnitText.text = fragment.getString(R.string.winks_in_Account_singular)
                }
            }
        }
    }
}
