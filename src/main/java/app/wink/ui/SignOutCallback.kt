/*
 * Handles the response to a sign-out request made from the voucher redeem screen. A locked account
 * opens the session dialog. Otherwise a failure message goes into an alert, and on success a
 * two-button dialog is shown whose right button confirms the voucher. Network failures show the
 * error text in an alert.
 */
package app.wink.ui

import android.view.View
import android.widget.Button
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import smrt.media.wink.R
import smrt.media.wink.models.RequestConvertWinkToEVoucher
import smrt.media.wink.models.Response_CustomerSignOut
import app.ui3.createDuoButtonDialog
import app.ui3.showAlertDialog
import app.session.SessionDialogs.showSessionDialog

class SignOutCallback(
    val fragment: EvoucherRedeemFragment,
    val voucher: RequestConvertWinkToEVoucher?
) : Callback<Response_CustomerSignOut> {

    override fun onFailure(call: Call<Response_CustomerSignOut>, throwable: Throwable) {
        // Nothing is shown if the fragment is no longer attached to an activity.
        val activity = fragment.activity ?: return
        // The localized message is used if there is one, otherwise the throwable's toString.
        showAlertDialog(throwable.localizedMessage ?: throwable.toString(), activity, fragment.skinKey, false)
    }

    override fun onResponse(call: Call<Response_CustomerSignOut>, response: Response<Response_CustomerSignOut>) {
        // Unlike onFailure, this throws if the fragment has been detached.
        val activity = fragment.requireActivity()
        val resp = response.body()

        if (resp != null && response.isSuccessful) {
            val msg = resp.response_message
            // A locked account returns early, so the success or failure dialog below is not
            // shown. A blank message is passed as null.
            if (resp.account_locked) {
                showSessionDialog(
                    activity,
                    resp.account_locked,
                    null, fragment.sessionDestructionUseCase,
                    message = if (msg.isBlank()) null else msg
                )
                return
            }

            if (!resp.success) {
                showAlertDialog(msg, fragment.requireActivity(), fragment.skinKey, false)
            } else {
                val voucherDialog = createDuoButtonDialog(
                    msg,
                    fragment.requireActivity(),
                    fragment.skinKey,
                    fragment.getString(R.string.alert_btn_now),
                    fragment.getString(R.string.alert_btn_later)
                )
                // The right button is looked up only after show(), once the dialog has been
                // created. Its confirm listener gets the dialog, the fragment and the voucher.
                voucherDialog.show()
                (voucherDialog.findViewById<View>(R.id.btn_alert_right) as Button).setOnClickListener(EVoucherConfirmClickListener(voucherDialog, fragment, voucher!!))
            }
        }
    }
}
