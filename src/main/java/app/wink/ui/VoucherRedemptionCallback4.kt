/*
 * Handles the reply to a voucher redemption at a branch for RdpBranchCodeFragment. A locked
 * account or status "0" opens the session dialog. Status "1" with success 1 then opens
 * eVoucherVerificationActivity with the voucher, merchant, branch and verification details, while
 * every other case shows the server's error message. The branch code given to the constructor is
 * passed on unchanged to the verification screen.
 */
package app.wink.ui

import android.content.Intent
import smrt.media.wink.android.activity.eVoucherVerificationActivity
import smrt.media.wink.models.ResponseVoucherRedemption
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.ui3.showAlertDialog
import app.session.SessionDialogs.showSessionDialog

internal class VoucherRedemptionCallback4(val fragment: RdpBranchCodeFragment, val branchCode: Int) : Callback<ResponseVoucherRedemption> {
    override fun onResponse(call: Call<ResponseVoucherRedemption>, response: Response<ResponseVoucherRedemption>) {
        val body = response.body()
        if (body != null && response.isSuccessful) {
            var f: RdpBranchCodeFragment = fragment
            var responseVoucherRedemption = body
            var activity = f.requireActivity()
            var message = responseVoucherRedemption.error_message
            // This check is separate from the status checks below. Status "0" therefore shows both
            // the session dialog and the error alert, and a locked account with status "1" and
            // success 1 still opens the verification screen.
            if (responseVoucherRedemption.account_locked || responseVoucherRedemption.auth_token_status == "0") {
                val useCase = f.sessionDestructionUseCase
                val errorCode = if (message.isBlank()) null else message
                showSessionDialog(
                    activity,
                    responseVoucherRedemption.account_locked,
                    responseVoucherRedemption.auth_token_status == "0",
                    useCase,
                    errorCode
                )
            }

            if (responseVoucherRedemption.auth_token_status == "1") {
                if (responseVoucherRedemption.success == 1) {
                    // The extras carry the voucher's uuid as its code, its id and its exire_after
                    // value, the merchant and branch names, and the verification uuid.
                    val intent = Intent(f.requireActivity(), eVoucherVerificationActivity::class.java)
                    intent.putExtra(
                        "KEY_EVOUCHER_VALUE",
                        f.evoucherValue
                    )
                    intent.putExtra(
                        "KEY_EVOUCHER_CODE",
                        responseVoucherRedemption.voucher.uuid
                    )
                    intent.putExtra("KEY_EVOUCHER_ID", responseVoucherRedemption.voucher.id)
                    intent.putExtra("KEY_EVOUCHER_LAST_DAY", responseVoucherRedemption.voucher.exire_after)
                    intent.putExtra("KEY_MERCHANT_NAME", responseVoucherRedemption.merchant.name)
                    intent.putExtra("KEY_MERCHANT_BRANCH", responseVoucherRedemption.branch.name)
                    intent.putExtra(
                        "KEY_VERIFICATION_CODE",
                        responseVoucherRedemption.voucher_verification.uuid
                    )
                    intent.putExtra("KEY_EVOUCHER_BRANCH_CODE", branchCode)
                    f.requireActivity().startActivity(intent)
                } else {
                    showAlertDialog(message, f.requireActivity(), f.skinName)
                }
            } else {
                // Any status other than "1", including an empty one, ends here with the error
                // message, even when that message is blank.
                showAlertDialog(message, f.requireActivity(), f.skinName)
            }
        }
    }

    override fun onFailure(call: Call<ResponseVoucherRedemption>, t: Throwable) {

    }
}
