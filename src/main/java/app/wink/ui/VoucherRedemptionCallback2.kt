/*
 * Handles the reply to an e-voucher redemption request from EVoucherFragment. A reply whose auth
 * token status is non-empty is checked for session problems first. Success equal to 1 then opens
 * eVoucherVerificationActivity with the voucher, merchant, branch and verification details as
 * extras. Any other outcome, including an empty token status, shows error_message in an alert.
 * Both callbacks return at once when the fragment has no activity.
 */
package app.wink.ui

import android.content.Intent
import app.session.SessionDialogs
import app.ui3.showAlertDialog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import smrt.media.wink.R
import smrt.media.wink.android.activity.eVoucherVerificationActivity
import smrt.media.wink.models.ResponseVoucherRedemption

class VoucherRedemptionCallback2(private val fragment: EVoucherFragment, private val branchCode: Int?) :
    Callback<ResponseVoucherRedemption> {
    override fun onResponse(
        call: Call<ResponseVoucherRedemption>,
        response: Response<ResponseVoucherRedemption>
    ) {
        // The activity check comes before the body is read, so a late reply after the fragment
        // detaches is discarded entirely.
        val activity = fragment.activity ?: return
        val body = response.body()
        if (body != null && response.isSuccessful) {
            val errorMessage = body.error_message
            val success = body.success
            val authTokenStatus = body.auth_token_status
            // An empty token status skips both the session check and the success check and goes
            // straight to the error alert below.
            if (authTokenStatus.isNotEmpty()) {
                val accountLocked = body.account_locked
                // A locked account or an expired token ends the session
                if (accountLocked || body.auth_token_status == "0") {
                    SessionDialogs.showSessionDialog(
                        activity,
                        accountLocked,
                        body.auth_token_status == "0",
                        fragment.sessionDestructionUseCase!!,
                        if (errorMessage.isBlank()) null else errorMessage
                    )
                } else if (success == 1) {
                    val intent2 = Intent(
                        fragment.requireActivity(), eVoucherVerificationActivity::class.java
                    )
                    // These extra keys are the same strings MerchantAuthFragment reads from its
                    // arguments, apart from KEY_EVOUCHER_BRANCH_CODE.
                    intent2.putExtra("KEY_EVOUCHER_VALUE", fragment.evoucherValue)
                    intent2.putExtra("KEY_EVOUCHER_CODE", body.voucher.uuid)
                    intent2.putExtra("KEY_EVOUCHER_ID", body.voucher.id)
                    intent2.putExtra("KEY_EVOUCHER_LAST_DAY", body.voucher.exire_after)
                    intent2.putExtra("KEY_MERCHANT_NAME", body.merchant.name)
                    intent2.putExtra("KEY_MERCHANT_BRANCH", body.branch.name)
                    intent2.putExtra("KEY_VERIFICATION_CODE", body.voucher_verification.uuid)
                    // branchCode comes from the constructor and may be null.
                    intent2.putExtra("KEY_EVOUCHER_BRANCH_CODE", branchCode)
                    fragment.requireActivity().startActivity(intent2)
                } else {
                    showAlertDialog(
                        errorMessage,
                        fragment.requireActivity(),
                        fragment.skin,
                        false
                    )
                }
            } else {
                showAlertDialog(errorMessage, activity, fragment.skin, false)
            }
        }
    }

    /**
     * Network failures show the no-connection alert.
     */
    override fun onFailure(call: Call<ResponseVoucherRedemption>, t: Throwable) {
        val activity = fragment.activity ?: return
        // The message is taken from the activity's resources, since the fragment may be about to
        // detach.
        showAlertDialog(activity.getString(R.string.no_connection), activity, fragment.skin, false)
    }
}
