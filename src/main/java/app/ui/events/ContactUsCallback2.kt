/*
 * Handles the reply to an enquiry sent from the forgot-password screen. A successful HTTP reply
 * whose body reports success shows a custom alert whose OK button closes the dialog and finishes
 * the activity. A body reporting failure shows the server message in a plain alert, and a network
 * failure shows the error text. An unsuccessful HTTP status or an empty body gives no feedback.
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
import smrt.media.wink.android.activity.AssociateForgotPwdActivity
import smrt.media.wink.models.ResponseContactUs

class ContactUsCallback2(private val activity: AssociateForgotPwdActivity) : Callback<ResponseContactUs> {
    override fun onResponse(call: Call<ResponseContactUs>, response: Response<ResponseContactUs>) {
        response.body()?.let { body ->
            if (response.isSuccessful) {
                val msg = body.response_message
                if (body.success) {
                    val builder = AlertDialog.Builder(activity)
                    val v = activity.layoutInflater.inflate(R.layout.alert_dialog, null)
                    builder.setView(v)
                    (v.findViewById<View>(R.id.txt_alert_msg) as TextView).text = msg
                    val okButton = v.findViewById<View>(R.id.btn_alert_ok) as Button
                    val dialog = builder.create()
                    // Clearing the window background lets only the inflated layout's own shape
                    // show.
                    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    okButton.setOnClickListener { dialog.dismiss(); activity.finish() }
                    dialog.show()
                } else {
                    showAlertDialog(msg, activity, "", false)
                }
            }
        }
    }

    override fun onFailure(call: Call<ResponseContactUs>, t: Throwable) {
        // Throwable.message may be null, so toString supplies the class name instead.
        showAlertDialog(t.message ?: t.toString(), activity, "", false)
    }
}
