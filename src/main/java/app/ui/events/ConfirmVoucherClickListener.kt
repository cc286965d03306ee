/*
 * Acts as both the click listener and the Retrofit callback, so one object sends the confirm
 * request and handles its reply. The reply is checked in order: missing body first, then HTTP
 * status, then the server's success flag. Each outcome ends in a dialog except a non-2xx reply
 * that still has a body.
 */
package app.ui.events

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.ui3.showAlertDialog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import smrt.media.wink.R
import smrt.media.wink.android.activity.AssociateRdpActivity
import smrt.media.wink.models.RequestConfirmeVoucherRedemption
import smrt.media.wink.models.ResponseConfirmeVoucherRedemption

/**
 * The confirm button of AssociateRdpActivity: sends the associate token and verification id to
 * UserService.svc/confirm_evoucher_transaction_by_staff. Success shows the server's remark with an
 * OK that returns to the associate home; a failure shows the server's message.
 */
class ConfirmVoucherClickListener(
    private val activity: AssociateRdpActivity,
    private val token: String,
    private val verificationId: Int
) : View.OnClickListener, Callback<ResponseConfirmeVoucherRedemption> {

    override fun onClick(v: View?) {
        // The service is read through webServicesLazy.value, so it is created on first use. Each
        // tap enqueues a new call with this object as the callback.
        activity.webServicesLazy.value.confirmRedemption(RequestConfirmeVoucherRedemption(token, verificationId))
            .enqueue(this)
    }

    override fun onResponse(call: Call<ResponseConfirmeVoucherRedemption>, response: Response<ResponseConfirmeVoucherRedemption>) {
        val body = response.body()
        // A missing body is reported before the status is checked. The message is the HTTP reason
        // phrase, or the generic error text when that phrase is blank.
        if (body == null) {
            showAlertDialog(response.message().ifBlank { activity.getString(R.string.generic_error_message_primary) }, activity, "", false)
            return
        }
        // A non-2xx reply that still has a body ends here and shows nothing.
        if (!response.isSuccessful) return
        // A success value of 1 means confirmed. Any other value shows error_message.
        if (body.success == 1) {
            val builder = AlertDialog.Builder(activity)
            val dialogView = activity.layoutInflater.inflate(R.layout.alert_dialog, null)
            builder.setView(dialogView)
            dialogView.findViewById<TextView>(R.id.txt_alert_msg).text = body.remark
            val dialog = builder.create()
            // A transparent window lets the alert_dialog layout draw its own background.
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Touches outside the dialog don't close it.
            dialog.setCanceledOnTouchOutside(false)
            // OK goes back to the associate home (ActivityClickDispatcher 0), whose count refreshes.
            dialogView.findViewById<Button>(R.id.btn_alert_ok).setOnClickListener(ActivityClickDispatcher(activity, 0))
            dialog.show()
        } else {
            showAlertDialog(body.error_message, activity, "", false)
        }
    }

    override fun onFailure(call: Call<ResponseConfirmeVoucherRedemption>, t: Throwable) {
        // Any failure shows the no-connection text, whatever the cause.
        showAlertDialog(activity.getString(R.string.no_connection), activity, "", false)
    }
}
