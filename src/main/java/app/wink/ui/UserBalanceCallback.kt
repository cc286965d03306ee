/*
 * Shows the user's point balance and stores the WINK balance on PointWinkRedemptionFragment. This
 * happens only when the response succeeds and its success field is the string "true"; failures are
 * ignored.
 */
package app.wink.ui

import retrofit2.Callback
import retrofit2.Call
import retrofit2.Response
import smrt.media.wink.R
import smrt.media.wink.models.UserBalance

/**
 * Callback for user balances network call
 */
class UserBalanceCallback(
    private val fragment: PointWinkRedemptionFragment
) : Callback<UserBalance> {
    override fun onFailure(call: Call<UserBalance>, t: Throwable) {}

    override fun onResponse(call: Call<UserBalance>, response: Response<UserBalance>) {
        response.body()?.let { userBalance ->
            if (response.isSuccessful && userBalance.success == "true") {
                val pointBalance = userBalance.point_account.balance
                fragment.txtPointsBalance.text = pointBalance
                fragment.winkBalance = userBalance.wink_account.balance
                // A balance of exactly "1" is replaced by the wink_redemption_point string, while
                // any other value, such as "10", stays as shown.
                if (pointBalance == "1") {
                    fragment.txtPointsBalance.text = fragment.getString(R.string.wink_redemption_point)
                }
            }
        }
    }
}
