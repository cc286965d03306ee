/*
 * Handles the reply to a conversion request for WinkRedemptionFragment by reading and writing the
 * fragment's fields and views directly. A reply that arrives is routed by auth_token_status. An
 * empty status shows an alert, and "0" opens the session dialog. Any other status then checks
 * success, which either shows an alert or updates the redeemed amount, balance, unit labels and
 * redeem controls. Transport failures show the no-connection alert instead.
 */
package app.wink.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.ui3.showAlertDialog
import app.session.SessionDialogs.showSessionDialog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import smrt.media.wink.R
import smrt.media.wink.models.ResponseConvertPointToWink

internal class ConvertPointCallback2(val fragment: WinkRedemptionFragment) : Callback<ResponseConvertPointToWink> {
    override fun onResponse(
        call: Call<ResponseConvertPointToWink>,
        response: Response<ResponseConvertPointToWink>
    ) {
        val body = response.body()
        // Replies with a null body or a non-2xx status are dropped without any change to the
        // screen.
        if (body != null && response.isSuccessful) {
            var responseConvertPointToWink = body
            val authTokenStatus = responseConvertPointToWink.auth_token_status;
            var f: WinkRedemptionFragment = fragment
            // requireActivity throws IllegalStateException if the fragment is no longer attached,
            // so this reply must arrive while the fragment is added.
            var activity = f.requireActivity()
            var str2 = responseConvertPointToWink.error_message
            // An empty status skips the session and success checks entirely and falls through to
            // the alert branches at the end.
            if (authTokenStatus.length > 0) {
                if (authTokenStatus == "0") {
                    val sessionDialogs = f.sessionDestructionUseCase
                    // A blank server message is passed to the session dialog as null.
                    val str = if (str2.isBlank()) null else str2
                    showSessionDialog(activity, false, responseConvertPointToWink.auth_token_status == "0", sessionDialogs, str)
                } else {
                    if (responseConvertPointToWink.success != 1) {
                        // Without a server message, the fixed text "Cannot redeem" is shown.
                        if (str2.length == 0) {
                            var alertDialog = f.requireActivity()
                            var str3 = "Cannot redeem"
                            showAlertDialog(str3, alertDialog, f.skin)
                        } else {
                            var alertDialog = f.requireActivity()
                            showAlertDialog(str2, alertDialog, f.skin)
                        }
                    } else {
                        // Refresh the cached WINK balance after a successful redemption
                        f.lifecycleScope.launch {
                            // The coroutine runs in the fragment's lifecycle scope, so it is
                            // cancelled with the fragment and does not hold up the view updates
                            // below.
                            f.winkBalanceCacheRepository.invalidateBalance()
                        }
                        var i = responseConvertPointToWink.current_transaction.wink_added
                        f.redeemedText.setText(i.toString())
                        // The new balance is the old winkBalance plus wink_added, and it is
                        // written back to f.balance; for example, 5 + 3 gives 8.
                        f.balance = f.winkBalance + i
                        var balance = f.balance
                        f.totalText.setText(balance.toString())
                        // Only exactly one added WINK switches the unit label to the singular
                        // string; any other amount leaves textUnitText as it was.
                        if (i == 1) {
                            var txtWinkUnit = f.textUnitText
                            var winks_redeemed_singular=R.string.winks_redeemed_singular
                            txtWinkUnit.setText(f.getString(winks_redeemed_singular))
                        }
                        // A balance of 1 takes the singular label and 2 or more takes the plural
                        // one; a total of 0 or less leaves totalUnitText unchanged.
                        if (f.balance == 1) {
                            var unit = f.totalUnitText
                            unit.setText(f.getString(R.string.winks_in_Account_singular))
                        }
                        if (f.balance >= 2) {
                            var totalUintText = f.totalUnitText
                            totalUintText.setText(f.getString(R.string.winks_in_Account))
                        }
                        var btnRedemption = f.redeemButton
                        btnRedemption.setVisibility(View.VISIBLE)
                        var redeemedDottedLine = f.redeemedDottedLine
                        redeemedDottedLine.setVisibility(View.VISIBLE)
                    }
                }
            } else if (str2.length == 0) {
                var alertDialog = f.requireActivity()
                var str = "Cannot redeem"
                showAlertDialog(str, alertDialog, f.skin)
            } else {
                var alertDialog = f.requireActivity()
                showAlertDialog(str2, alertDialog, f.skin)
            }
        }
    }

    override fun onFailure(call: Call<ResponseConvertPointToWink>, t: Throwable) {
        var f: WinkRedemptionFragment = fragment
        var activity = f.requireActivity()
        // Every failure, whatever the Throwable, shows the same no-connection message.
        var string = f.getString(R.string.no_connection)

        showAlertDialog(string, activity, f.skin)
    }
}
