/*
 * Routes a view click to one action chosen by the type code, casting target to the class that
 * action needs. Type 2 finishes the EditCardFragment's activity, type 3 runs a
 * GeofenceRefreshAction when the map exists, and type 4 validates an e-voucher amount and sends it
 * asynchronously. Every other type starts HomeVitalActivity from an AppCompatActivity target. The
 * type and target are fixed at construction and are not checked against each other, so a
 * mismatched pair throws ClassCastException only when the view is clicked.
 */
package app.ui2

import android.content.Intent
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity as BaseActivity
import app.ui3.showAlertDialog
import app.wink.ui.EditCardFragment
import app.wink.ui.GeofenceRefreshAction
import app.wink.ui.HomeFragment as MapFragment
import app.wink.ui.NetScanIdCallback
import app.wink.ui.NetsRedemptionFragment2
import smrt.media.wink.R
import smrt.media.wink.jetpack.presentation.HomeVitalActivity
import smrt.media.wink.models.RequestConvertWinkToEVoucher

/**
 * Click listener that dispatches to the action selected by [type] on [target].
 */
class ClickHandler(
    val type: Int,
    val target: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            2 -> {
                (target as EditCardFragment).requireActivity().finish()
            }
            3 -> {
                val fragment = target as MapFragment
                // The action is created on every click, but it only runs when mMap is non-null;
                // otherwise the click does nothing.
                val refreshAction = GeofenceRefreshAction(fragment)

                // Only refresh once the map is available
                if (fragment.mMap != null) {
                    refreshAction.invoke()
                }
            }
            4 -> {
                val fragment = target as NetsRedemptionFragment2

                val redemptionInputText = fragment.etEvoucherRedemption.getText().toString()
                // Input that is not a valid Int (empty, whitespace, letters or out of range) is
                // rejected here.
                val redemptionAmount = redemptionInputText.toIntOrNull()
                // For example, "12" parses to 12 and goes on to the request, while "", "12.5" or
                // "abc" gives null and shows the invalid-value dialog with the fragment's skin.
                if (redemptionAmount == null) {
                    val string = fragment.getString(R.string.evoucher_redemption_invalid_value)
                    showAlertDialog(
                        string,
                        fragment.requireActivity(),
                        fragment.skin,
                        false
                    )
                } else {
                    val requestConvertWinkToEVoucher = RequestConvertWinkToEVoucher(
                        fragment.authToken
                    )
                    // The amount was already parsed and validated above.
                    requestConvertWinkToEVoucher.wink_total_to_redeem = (
                        redemptionAmount
                    )
                    // The progress view is shown and touches are blocked before the call is
                    // queued; nothing in this handler hides the view or clears FLAG_NOT_TOUCHABLE
                    // again.
                    fragment.loadingProgress.setVisibility(View.VISIBLE)
                    val window = fragment.requireActivity().getWindow()
                    // Block touches while the request is running
                    window.setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    )
                    // enqueue returns at once; NetScanIdCallback receives both the fragment and
                    // the same request object when the response arrives.
                    fragment.webServices.verifyWINKToNETS(
                        requestConvertWinkToEVoucher
                    ).enqueue(
                        NetScanIdCallback(
                            fragment,
                            requestConvertWinkToEVoucher
                        )
                    )
                }
            }
            else -> {
                // Types 0, 1 and any value other than 2, 3 or 4 land here.
                val context = target as BaseActivity
                val intent = Intent(context, HomeVitalActivity::class.java)

                // Assigning flags replaces any existing flags, leaving only CLEAR_TOP; if
                // HomeVitalActivity is already in the task, the activities above it are finished.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                context.startActivity(intent)
            }
        }
    }
}
