/*
 * Shows the user's balance on the redemption screen when a successful reply has success equal to
 * the string "true"; failures and other replies change nothing.
 */
package app.wink.ui

import smrt.media.wink.R
import smrt.media.wink.models.UserBalance

class UserBalanceCallback3(private val fragment: WinkRedemptionFragment) : retrofit2.Callback<UserBalance> {
    override fun onFailure(call: retrofit2.Call<UserBalance?>, t: Throwable) {}
    override fun onResponse(call: retrofit2.Call<UserBalance?>, response: retrofit2.Response<UserBalance?>) {
        if (response.isSuccessful && response.body() != null) {
            val resp = response.body()
            if (resp?.success == "true") {
                fragment.balance = resp.wink_account.balance
                fragment.totalText.text = fragment.balance.toString()
                // Only a balance of exactly 1 switches the unit label to singular; other values
                // leave the label unchanged here.
                if (fragment.balance == 1) {
                    fragment.totalUnitText.text = fragment.getString(R.string.winks_in_Account_singular)
                }
            }
        }
    }
}
