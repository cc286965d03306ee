/*
 * Fills the home screen's balance widgets from a user balance response. It copies the points, wink
 * and e-voucher counts into the fragment's text fields, then shows the wink and voucher counts as
 * bold text on grey circles when positive, or clears the text and restores the icon backgrounds
 * otherwise. Only a non-null, 2xx body whose success field is the string "true" updates anything;
 * failures are ignored.
 */
package app.wink.ui

import android.graphics.Typeface
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import smrt.media.wink.R
import smrt.media.wink.models.UserBalance

class UserBalanceCallback4(private val fragment: HomeFragment) : Callback<UserBalance> {
    override fun onFailure(call: Call<UserBalance>, t: Throwable) {
    }

    override fun onResponse(call: Call<UserBalance>, response: Response<UserBalance>) {
        val userBalance = response.body()
        if (userBalance != null && response.isSuccessful) {
            if (userBalance.success == "true") {
                fragment.pointsText = userBalance.point_account.balance
                fragment.unitText = userBalance.wink_account.balance.toString()
                fragment.redeemedText = userBalance.total_eVouchers.toString()
                fragment.txtHomePoints.text = fragment.pointsText
                // Only the exact string "1" switches the unit label to the singular; any other
                // value keeps whatever label was already shown.
                if (fragment.pointsText == "1") {
                    fragment.txtHomePointsUnit.text = "Point"
                }
                // toInt throws NumberFormatException if the text is not a plain integer, for
                // example "2.5".
                if (fragment.unitText.toInt() > 0) {
                    fragment.txtHomeGetWink.setBackgroundResource(R.drawable.grey_circular_bg1x)
                    fragment.txtHomeGetWink.setTypeface(null, Typeface.BOLD)
                    fragment.txtHomeGetWink.text = fragment.unitText
                } else {
                    fragment.txtHomeGetWink.setBackgroundResource(R.drawable.getwink1)
                    fragment.txtHomeGetWink.text = ""
                }
                if (fragment.redeemedText.toInt() > 0) {
                    fragment.txtHomeVoucher.setBackgroundResource(R.drawable.grey_circular_bg1x)
                    fragment.txtHomeVoucher.setTypeface(null, Typeface.BOLD)
                    fragment.txtHomeVoucher.text = fragment.redeemedText
                } else {
                    fragment.txtHomeVoucher.setBackgroundResource(R.drawable.evoucher1)
                    fragment.txtHomeVoucher.text = ""
                }
                // Uses the default locale: 12.5 becomes "12.50", or "12,50" where the locale uses
                // a decimal comma.
                fragment.txtHomeRedeemedAmount.text =
                        String.format("%.2f", userBalance.total_redeemed_amt)
            }
        }
    }
}
