/*
 * Turns each result that the forgot-password flow emits into UI changes on ForgotPwdActivity.
 * Loading makes the submit button unclickable, and both failure and success make it clickable
 * again. A failure shows its message through the shared alert helper, while a success shows a
 * custom dialog that it inflates itself.
 */
package app.ui.events

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.api.FlowResult
import kotlinx.coroutines.flow.FlowCollector
import smrt.media.wink.R
import smrt.media.wink.android.activity.ForgotPwdActivity
import smrt.media.wink.jetpack.data.remote.model.response.MessageResponseModel
import smrt.media.wink.jetpack.data.remote.model.response.VitalApiResponse
import app.ui3.showAlertDialog

class ForgotPasswordResultCollector(private val activity : ForgotPwdActivity, private val email : String) : FlowCollector<FlowResult<*>> {
    override suspend fun emit(value: FlowResult<*>) {
        when(value){
            is FlowResult.Loading -> {
                activity.btnSubmit.isClickable = false
            }
            is FlowResult.Failure -> {
                // If a failure has a null message, no dialog is shown, but the button is still
                // re-enabled.
                value.message?.apply { showAlertDialog(this, activity, "", false) }
                activity.btnSubmit.isClickable = true
            }
            is FlowResult.Success -> {
                val dialogBuilder = AlertDialog.Builder(activity)
                val inflater = activity.layoutInflater
                val dialogView = inflater.inflate(R.layout.alert_dialog, null)
                dialogBuilder.setView(dialogView)
                val text_alert_msg = dialogView.findViewById<View>(R.id.txt_alert_msg) as TextView
                // Uses the message nested in the response body when one is present. If the data or
                // its inner message is null, it falls back to a formatted string that includes the
                // requested email.
                text_alert_msg.text = ((value.data as VitalApiResponse<*>?)?.data as MessageResponseModel?)?.message ?: activity.getString(R.string.forgot_pwd_success, email)
                val btnOk = dialogView.findViewById<View>(R.id.btn_alert_ok) as Button
                val alertDialog = dialogBuilder.create()
                // A transparent window background lets the inflated layout's own shape show in
                // place of the default dialog frame.
                alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                btnOk.setOnClickListener(ActionClickListener(0, alertDialog, activity))
                alertDialog.show()
                // The button is re-enabled right after the dialog is shown, without waiting for
                // the user to dismiss it.
                activity.btnSubmit.isClickable = true
            }
        }
    }
}
