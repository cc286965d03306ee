/*
 * Handles the reply to a contact-us request made from AssociateEmailActivity. On a successful
 * reply it saves the recipient email in the given preferences and shows a custom dialog whose OK
 * button, through ActionClickListener2 mode 0, moves to AssociateHomeActivity. A reply with
 * success false and a network failure are both shown with showAlertDialog instead.
 */
package app.ui.events

import android.app.AlertDialog
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.ui3.showAlertDialog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import smrt.media.wink.R
import smrt.media.wink.android.activity.AssociateEmailActivity
import smrt.media.wink.models.ResponseContactUs

class ContactUsCallback(
    private val preferences: SharedPreferences,
    private val activity: AssociateEmailActivity,
    private val recipientEmail: String
) : Callback<ResponseContactUs> {
    override fun onResponse(
        call: Call<ResponseContactUs>,
        response: Response<ResponseContactUs>
    ) {
        // An empty or unsuccessful response is dropped without any message.
        if (response.body() == null || !response.isSuccessful()) return
        // The body was already checked just above, so this elvis only satisfies nullability.
        val responseContactUs = response.body() ?: return
        val message = responseContactUs.response_message
        if (responseContactUs.success) {
            val sharedPrefer = preferences.edit()
            sharedPrefer.putString(
                activity.getString(R.string.preference_file_associate_recipient_key),
                recipientEmail
            )
            // apply() writes the preference asynchronously, so the dialog is shown without waiting
            // for the disk write.
            sharedPrefer.apply()

            val dialogBuilder = AlertDialog.Builder(activity)
            val inflater = activity.layoutInflater
            val dialogView: View =
                inflater.inflate(R.layout.alert_dialog, null as ViewGroup?)
            dialogBuilder.setView(dialogView)
            dialogView.findViewById<TextView>(R.id.txt_alert_msg).text =
                message
            val button = dialogView.findViewById<Button>(R.id.btn_alert_ok)
            val builder = dialogBuilder.create()
            // A transparent window background lets the inflated layout's own shape show instead of
            // the default dialog frame.
            builder.window?.setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )
            button.setOnClickListener(
                ActionClickListener2(
                    builder,
                    activity,
                    0
                )
            )
            builder.show()
        } else {
            showAlertDialog(message, activity, "", false)
        }




    }

    override fun onFailure(call: Call<ResponseContactUs>, t: Throwable) {
        // localizedMessage can be null, so toString() supplies the alert text in that case.
        showAlertDialog(t.localizedMessage ?: t.toString(), activity, "", false)
    }
}
