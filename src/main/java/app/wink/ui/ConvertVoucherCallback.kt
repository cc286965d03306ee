/*
 * Handles the reply to converting wink points into an e-voucher for EvoucherRedeemFragment. Both
 * callbacks first hide the progress view and clear FLAG_NOT_TOUCHABLE on the activity window, so
 * the screen takes touches again. A usable reply is then routed by auth_token_status and success.
 * Status "0" opens the session dialog. success 1 invalidates the cached balance, clears the input
 * and opens eVoucherActivity with the voucher details. Anything else shows error_message or the
 * fallback "Cannot redeem".
 */
package app.wink.ui

import android.content.Intent
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import app.session.SessionDialogs
import app.ui3.showAlertDialog
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import smrt.media.wink.android.activity.eVoucherActivity
import smrt.media.wink.models.ResponseConvertWinkToeVoucher

class ConvertVoucherCallback(private val pagerFragment: EvoucherRedeemFragment) : Callback<ResponseConvertWinkToeVoucher> {

    override fun onFailure(call: Call<ResponseConvertWinkToeVoucher>, t: Throwable) {
        pagerFragment.loadingProgress.visibility = View.GONE
        pagerFragment.requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        showAlertDialog("Cannot redeem", pagerFragment.requireActivity(), pagerFragment.skinKey)
    }

    override fun onResponse(call: Call<ResponseConvertWinkToeVoucher>, response: Response<ResponseConvertWinkToeVoucher>) {
        pagerFragment.loadingProgress.visibility = View.GONE
        pagerFragment.requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        // This is set only from the body; the bodyless path shows the fixed text instead.
        var alertMessage: String
        if (response.body() != null && response.isSuccessful) {
            val result = response.body() as ResponseConvertWinkToeVoucher
            val activity = pagerFragment.requireActivity()
            alertMessage = result.error_message
            // An empty status skips both the session and success checks and goes straight to the
            // error dialog.
            if (result.auth_token_status.isNotEmpty()) {
                if (result.auth_token_status == "0") {
                    // The third argument is always true here because this branch runs only for
                    // status "0". A blank error_message is passed as null.
                    SessionDialogs.showSessionDialog(
                        activity,
                        false,
                        result.auth_token_status == "0",
                        pagerFragment.sessionDestructionUseCase,
                        if (alertMessage.isBlank()) null else alertMessage
                    )
                    return
                } else if (result.success == 1) {
                    // Invalidation runs in the fragment's lifecycle scope, so it is cancelled if
                    // that lifecycle is destroyed. It is not awaited before the new activity
                    // starts.
                    pagerFragment.lifecycleScope.launch {
                        pagerFragment.winkBalanceCacheRepository.invalidateBalance()
                    }
                    val voucher = result.voucher
                    // Clearing the amount field before leaving means the fragment shows an empty
                    // input on return.
                    pagerFragment.etEvoucherRedemption.text.clear()
                    // The voucher's uuid travels as the code, and its numeric id is sent
                    // separately.
                    val intentHistory = Intent(pagerFragment.requireActivity(), eVoucherActivity::class.java).apply {
                        putExtra("KEY_EVOUCHER_CODE", voucher.uuid)
                        putExtra("KEY_EVOUCHER_ID", voucher.id)
                        putExtra("KEY_EVOUCHER_VALUE", voucher.value)
                        putExtra("KEY_EVOUCHER_LAST_DAY", voucher.expiry_date)
                    }
                    pagerFragment.requireActivity().startActivity(intentHistory)
                    return
                } else {
                    // Only an empty message picks the fallback, so a whitespace-only error_message
                    // is shown as is.
                    if (alertMessage.isEmpty()) {
                        showAlertDialog("Cannot redeem", activity, pagerFragment.skinKey)
                    } else {
                        showAlertDialog(alertMessage, activity, pagerFragment.skinKey)
                    }
                    return
                }
            } else {
                if (alertMessage.isEmpty()) {
                    showAlertDialog("Cannot redeem", activity, pagerFragment.skinKey)
                } else {
                    showAlertDialog(alertMessage, activity, pagerFragment.skinKey)
                }
                return
            }
        }
        // Reached only when the body is null or the status is not 2xx.
        val activity = pagerFragment.requireActivity()
        showAlertDialog("Cannot redeem", activity, pagerFragment.skinKey)
    }
}
