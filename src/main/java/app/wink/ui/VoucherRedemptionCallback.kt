/*
 * Handles the reply to a voucher redemption confirmation sent from MerchantAuthFragment. A locked
 * account or auth token status "0" opens the session dialog. With status "1", success == 1 opens
 * SuccessfulRdpActivity with the voucher and merchant details, and any other value shows the
 * server message. On every outcome the confirm button is made clickable again.
 */
package app.wink.ui

import android.content.Intent
import app.session.SessionDialogs
import app.ui3.showAlertDialog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import smrt.media.wink.android.activity.SuccessfulRdpActivity
import smrt.media.wink.models.ResponseConfirmeVoucherRedemption

class VoucherRedemptionCallback(private val fragment: MerchantAuthFragment): Callback<ResponseConfirmeVoucherRedemption> {

    override fun onFailure(call: Call<ResponseConfirmeVoucherRedemption>, t: Throwable) {
        // Makes the button clickable again after a network failure so the user can retry; no
        // message is shown.
        fragment.btnConfirm.isClickable = true
    }

    override fun onResponse(
        call: Call<ResponseConfirmeVoucherRedemption>,
        response: Response<ResponseConfirmeVoucherRedemption>
    ) {
        val data = response.body()
        // A non-2xx status or an empty body does nothing except re-enable the button below.
        if(data != null && response.isSuccessful){
            val activity = fragment.requireActivity()
            val message = data.error_message

            if(data.account_locked || data.auth_token_status == "0") {
                // A blank error_message is passed as null.
                val m = if(message.isBlank()) null else message

                SessionDialogs.showSessionDialog(activity,
                    data.account_locked,
                    data.auth_token_status == "0",
                    fragment.sessionDestructionUseCase,
                    m)
            }

            // Any status other than "1" that did not open the session dialog lands in the alert
            // below.
            if(data.auth_token_status == "1") {
                // A locked account with status "1" reaches here too, so the session dialog and
                // either the success screen or the alert both appear.
                if (data.success == 1) {
                    val rdpActivityIntent =
                        Intent(fragment.requireActivity(), SuccessfulRdpActivity::class.java)
                    rdpActivityIntent.putExtra("KEY_EVOUCHER_VALUE", fragment.evoucherValue)
                    rdpActivityIntent.putExtra("KEY_EVOUCHER_CODE", fragment.evoucherCode)
                    rdpActivityIntent.putExtra("KEY_VERIFICATION_CODE", fragment.verificationCode)
                    rdpActivityIntent.putExtra("KEY_MERCHANT_NAME", fragment.merchantName)
                    rdpActivityIntent.putExtra("KEY_MERCHANT_BRANCH", fragment.merchantBranch)
                    fragment.requireActivity().startActivity(rdpActivityIntent)
                } else {
                    showAlertDialog(message, fragment.requireActivity(), fragment.skinName, false)
                }
            } else if (!(data.account_locked || data.auth_token_status == "0")) {
                showAlertDialog(message, fragment.requireActivity(), fragment.skinName, false)
            }
        }
        // Reached on every response, successful or not.
        fragment.btnConfirm.isClickable = true
    }

}
