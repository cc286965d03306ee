/*
 * Handles a click in the redeem confirmation dialog: it closes the dialog, then opens
 * NETSRdpActivity carrying the NETS response and the number of winks from the conversion request.
 */
package app.wink.ui

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import smrt.media.wink.android.activity.NETSRdpActivity
import smrt.media.wink.models.RequestConvertWinkToEVoucher
import smrt.media.wink.models.ResponseNETSCANID

internal class RedeemDialogClickListener(
    val dialog: AlertDialog,
    val fragment: NetsRedemptionFragment2,
    val netsResponse: ResponseNETSCANID,
    val voucher: RequestConvertWinkToEVoucher
) :
    View.OnClickListener {

    public override fun onClick(v: View) {
        dialog.dismiss()
        val rdpIntent = Intent(fragment.requireActivity(), NETSRdpActivity::class.java)
        rdpIntent.putExtra("KEY_NETS_RESPONSE", netsResponse)
        // This extra takes wink_total_to_redeem from the request built before the dialog, not from
        // the server response.
        rdpIntent.putExtra("KEY_NETS_USED_WINKS", voucher.wink_total_to_redeem)
        fragment.startActivity(rdpIntent)
    }
}
