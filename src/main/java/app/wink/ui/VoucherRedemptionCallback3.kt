/*
 * Routes an e-voucher redemption reply for EVoucherVerificationFragment. A locked account or token
 * status "0" raises the session dialog. Token status "1" then opens either merchant authorisation
 * or the success screen, depending on success, and any other status shows the server's error
 * message. Each screen is fed from values already held on the fragment, not from the reply. A null
 * body or an unsuccessful HTTP response does nothing.
 */
package app.wink.ui

import app.session.SessionDialogs
import android.content.Intent
import app.ui3.showAlertDialog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import smrt.media.wink.android.activity.MerchantAuthActivity
import smrt.media.wink.android.activity.SuccessfulRdpActivity
import smrt.media.wink.models.ResponseVoucherRedemption

class VoucherRedemptionCallback3(private val fragment: EVoucherVerificationFragment) :
    Callback<ResponseVoucherRedemption> {
    override fun onResponse(
        call: Call<ResponseVoucherRedemption>,
        response: Response<ResponseVoucherRedemption>
    ) {
        val redemption = response.body()
        if (redemption != null && response.isSuccessful) {
            val activity = fragment.requireActivity()
            val errorMsg = redemption.error_message
            // This check is separate from the branch below. Status "0" therefore shows the session
            // dialog and then also the alert from the else branch, and a locked account with
            // status "1" still goes on to open a screen.
            if (redemption.account_locked || redemption.auth_token_status == "0") {
                val helper = fragment.sessionDestructionUseCase
                val message = if (errorMsg.isBlank()) null else errorMsg
                SessionDialogs.showSessionDialog(activity, redemption.account_locked, redemption.auth_token_status == "0", helper, message)
            }

            if (redemption.auth_token_status == "1") {
                // A success value of 1 leads to merchant authorisation and passes seven extras.
                // Any other value goes straight to the success screen with five extras, leaving
                // out the last day and the voucher id.
                if (redemption.success == 1) {
                    val intent = Intent(fragment.requireActivity(), MerchantAuthActivity::class.java)
                    intent.putExtra("KEY_EVOUCHER_VALUE", fragment.evoucherValue)
                    intent.putExtra("KEY_VERIFICATION_CODE", fragment.verificationCode)
                    intent.putExtra("KEY_EVOUCHER_CODE", fragment.evoucherCode)
                    intent.putExtra("KEY_EVOUCHER_LAST_DAY", fragment.evoucherLastDay)
                    intent.putExtra("KEY_EVOUCHER_ID", fragment.evoucherId)
                    intent.putExtra("KEY_MERCHANT_NAME", fragment.merchantName)
                    intent.putExtra("KEY_MERCHANT_BRANCH", fragment.merchantBranch)
                    fragment.requireActivity().startActivity(intent)
                } else {
                    val intent = Intent(fragment.requireActivity(), SuccessfulRdpActivity::class.java)
                    intent.putExtra("KEY_EVOUCHER_VALUE", fragment.evoucherValue)
                    intent.putExtra("KEY_EVOUCHER_CODE", fragment.evoucherCode)
                    intent.putExtra("KEY_VERIFICATION_CODE", fragment.verificationCode)
                    intent.putExtra("KEY_MERCHANT_NAME", fragment.merchantName)
                    intent.putExtra("KEY_MERCHANT_BRANCH", fragment.merchantBranch)
                    fragment.requireActivity().startActivity(intent)
                }
            } else {
                showAlertDialog(errorMsg, fragment.requireActivity(), fragment.skin, false)
            }
        }
    }

    override fun onFailure(call: Call<ResponseVoucherRedemption>, t: Throwable) {

    }
}
