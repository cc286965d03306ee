/*
 * Confirms an e-voucher redemption. It dismisses the dialog, builds a request from the owner's
 * auth token and the WINK amount, and enqueues it on the owner's webServices, with SignOutCallback
 * handling the reply.
 */
package app.wink.ui

import android.app.AlertDialog
import android.view.View
import smrt.media.wink.models.RequestConvertWinkToEVoucher

/**
 * Click listener for confirm redeem action
 */
class EVoucherConfirmListener(
    private val dialog: AlertDialog,
    private val owner: EvoucherRedeemFragment,
    private val winkUsed: String
) : View.OnClickListener {
    override fun onClick(clicked: View) {
        dialog.dismiss()

        val redeemSetup = RequestConvertWinkToEVoucher(owner.authToken).apply {
            // winkUsed must be a plain integer string; toInt throws NumberFormatException on input
            // such as "12.5".
            this.wink_total_to_redeem = winkUsed.toInt()
        }
        owner.apply {
            webServices.verifyWINKToEVoucher(redeemSetup)
                .enqueue(SignOutCallback(this@EVoucherConfirmListener.owner, redeemSetup))
        }
    }
}
