/*
 * On confirm, dismisses the dialog, shows the fragment's progress indicator, makes the activity
 * window ignore touches and sends the WINK-to-eVoucher conversion request, whose result goes to
 * ConvertVoucherCallback.
 */
package app.wink.ui

import android.app.AlertDialog
import android.view.View
import android.view.WindowManager
import smrt.media.wink.models.RequestConvertWinkToEVoucher

class EVoucherConfirmClickListener(private val dialog: AlertDialog,
                                   private val fragment: EvoucherRedeemFragment, private val eVoucherRequest: RequestConvertWinkToEVoucher
) : View.OnClickListener {
    override fun onClick(view: View) { dialog.dismiss(); redeem(fragment, eVoucherRequest) }

    private fun redeem(fragment: EvoucherRedeemFragment, eVoucherRequest: RequestConvertWinkToEVoucher) {
        fragment.loadingProgress.visibility = View.VISIBLE
        // block touches while the conversion request is running
        fragment.requireActivity().window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        // Nothing in this class clears FLAG_NOT_TOUCHABLE or hides the progress indicator. Both
        // stay in place until other code undoes them.
        fragment.webServices.convertWINKToEVoucher(eVoucherRequest).enqueue(ConvertVoucherCallback(fragment))
    }
}
