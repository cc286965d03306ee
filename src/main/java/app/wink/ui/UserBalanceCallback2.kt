/*
 * Copies the wink balance from a balance reply into EvoucherRdpFragment and refreshes its balance
 * text.
 */
package app.wink.ui

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import smrt.media.wink.models.UserBalance

class UserBalanceCallback2(private val fragment: EvoucherRdpFragment) : Callback<UserBalance> {
    override fun onResponse(call: Call<UserBalance>, response: Response<UserBalance>) {
        val userBalance = response.body()
        if (userBalance != null && response.isSuccessful) {
            // success is a string compared exactly, so only "true" updates the balance. The field
            // is set before updateBalanceText so that the refresh shows the new value.
            if (userBalance.success == "true") {
                fragment.winkBalance = userBalance.wink_account.balance
                fragment.updateBalanceText()
            }
        }
    }

    override fun onFailure(call: Call<UserBalance>, t: Throwable) {

    }
}
