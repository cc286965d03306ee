package app.ui.events

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import app.wink.ui.EVoucherVerificationFragment
import app.wink.ui.MerchantAuthFragment
import app.wink.ui.PointWinkRedemptionFragment
import app.wink.ui.VoucherRedemptionCallback
import app.wink.ui.VoucherRedemptionCallback3
import extensions.TextUtils2
import smrt.media.wink.models.RequestConfirmeVoucherRedemptionByBranchCode
import smrt.media.wink.models.RequesteVoucherRedemption

/**
 * One listener for the eVoucher redemption screens, chosen by actionId: 1 MerchantAuthFragment
 * confirm, 2 PointWinkRedemptionFragment header banner, 3 EVoucherVerificationFragment authorise.
 * target must be the type its branch casts to, or onClick throws ClassCastException.
 */
class MultiActionClickListener2(val actionId: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (actionId) {
            1 -> (target as MerchantAuthFragment).apply {
                val code = TextUtils2.getText(etCode)
                // VoucherRedemptionCallback makes the button clickable again when the reply comes.
                btnConfirm.isClickable = false
                val request = RequestConfirmeVoucherRedemptionByBranchCode(authToken, "", code, verificationCode)
                webServices.verifyMerchantAuth(request).enqueue(VoucherRedemptionCallback(this))
            }
            2 -> (target as PointWinkRedemptionFragment).apply {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(advImageLink)
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // no installed app handles this address
                }
            }
            else -> (target as EVoucherVerificationFragment).apply {
                // The voucher is checked again at the same branch: a pending verification goes on to
                // the merchant's code, one already confirmed by staff to the receipt.
                val request = RequesteVoucherRedemption(authToken, branchCode, evoucherId)
                webServices.verifyEVoucherRedemption(request).enqueue(VoucherRedemptionCallback3(this))
            }
        }
    }
}
