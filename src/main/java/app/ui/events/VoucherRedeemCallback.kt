/*
 * This Retrofit callback for the staff verification request branches on the reply's success flag.
 * It either launches the redemption screen with six extras or shows an alert, and network failures
 * also end in an alert.
 */
package app.ui.events

import android.content.Intent
import app.ui3.showAlertDialog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import smrt.media.wink.android.activity.AssociateHomeActivity
import smrt.media.wink.android.activity.AssociateRdpActivity
import smrt.media.wink.models.ResponseVoucherRedemption

/**
 * Result of verifying a scanned customer code (get_verification_detail_by_staff_verification_code):
 * success opens AssociateRdpActivity with the voucher details it reads; otherwise the server's
 * error message is shown.
 */
class VoucherRedeemCallback(
    private val activity: AssociateHomeActivity,
    private val verificationCode: String?
) : Callback<ResponseVoucherRedemption> {

    override fun onResponse(call: Call<ResponseVoucherRedemption>, response: Response<ResponseVoucherRedemption>) {
        // A missing body or an unsuccessful HTTP status returns silently with no dialog, unlike
        // onFailure.
        val body = response.body() ?: return
        if (!response.isSuccessful) return
        // Only a success value of exactly 1 counts, and any other value, 0 included, takes the
        // error branch.
        if (body.success == 1) {
            val intent = Intent(activity, AssociateRdpActivity::class.java)
            intent.putExtra("KEY_EVOUCHER_VALUE", body.voucher.value)
            // The verification code comes from the constructor, not from the reply, and may be
            // null.
            intent.putExtra("KEY_VERIFICATION_CODE", verificationCode)
            intent.putExtra("KEY_EVOUCHER_CODE", body.voucher.uuid)
            intent.putExtra("KEY_VERIFICATION_ID", body.voucher_verification.id)
            intent.putExtra("KEY_MERCHANT_NAME", body.merchant.name)
            intent.putExtra("KEY_MERCHANT_BRANCH", body.branch.name)
            activity.startActivity(intent)
        } else {
            showAlertDialog(body.error_message, activity, "", false)
        }
    }

    override fun onFailure(call: Call<ResponseVoucherRedemption>, t: Throwable) {
        // When the throwable has no localized message, its toString text is shown instead.
        showAlertDialog(t.localizedMessage ?: t.toString(), activity, "", false)
    }
}
