/*
 * Handles the reply to a contact-us request sent from ContactUsFragment. A successful reply with
 * success set shows a skinned dialog whose OK button, through DialogClickListener, finishes the
 * activity. Every other outcome re-enables the fragment's send button so the request can be sent
 * again. Each path reports a success or failure event through the fragment's view model.
 */
package app.wink.ui

import android.app.AlertDialog
import android.graphics.drawable.ColorDrawable
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.analytics.EventType
import app.ui3.showAlertDialog
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import smrt.media.wink.R
import smrt.media.wink.models.ResponseContactUs

/**
 * successMessage is used only as the tracked event's message on success; the dialog text comes
 * from the server reply.
 */
class ContactUsCallback(private val contactFragment: ContactUsFragment,
                        private val successMessage: String?) : Callback<ResponseContactUs> {

    override fun onFailure(call: Call<ResponseContactUs>, t: Throwable) {
        contactFragment.apply {
            // On a transport failure the only screen change is re-enabling the button; no dialog
            // is shown.
            sendButton.isClickable = true
            viewModel.track(EventType.CONTACT_US_FAILURE, JSONObject().apply {
                // When the throwable has no message, the event is tracked with an empty JSON
                // object.
                t.message?.let {
                    put("message", it)
                }
            })
        }
    }

    override fun onResponse(call: Call<ResponseContactUs>, response: Response<ResponseContactUs>) {
        // A 2xx status without a body falls to the outer else branch, as does any non-2xx status.
        if (response.body() != null && response.isSuccessful) {
            val result = response.body() as ResponseContactUs
            val message = result.response_message
            val success = result.success
            if (success) {
                val alert = AlertDialog.Builder(contactFragment.requireActivity())
                val linflater = (contactFragment.requireActivity().layoutInflater)
                val v = linflater.inflate(R.layout.alert_dialog, null)
                alert.setView(v)
                val msgView = (v.findViewById(R.id.txt_alert_msg) as TextView)
                msgView.text = message
                val okButton = (v.findViewById(R.id.btn_alert_ok) as Button)
                // Any skinKey other than red, blue or green keeps the layout's default button
                // background.
                when (contactFragment.skinKey) {
                    "red" -> okButton.background =
                            ContextCompat.getDrawable(contactFragment.requireActivity(), R.drawable.rounded_dialog_button_red)
                    "blue" -> okButton.background =
                            ContextCompat.getDrawable(contactFragment.requireActivity(), R.drawable.rounded_dialog_button_blue)
                    "green" -> okButton.background =
                            ContextCompat.getDrawable(contactFragment.requireActivity(), R.drawable.rounded_dialog_button_green)
                }
                val alertDialog = alert.create()
                val window = alertDialog.window
                if (window != null) {
                    // A transparent window background lets the inflated layout's own shape show
                    // instead of the default dialog frame.
                    window.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
                }
                // This branch leaves sendButton alone; the listener sets it clickable again when
                // OK is tapped, after finishing the activity.
                okButton.setOnClickListener(DialogClickListener(contactFragment,alertDialog))
                alertDialog.show()

                contactFragment.viewModel.track(EventType.CONTACT_US_SUCCESS, JSONObject().apply {
                    successMessage?.let {
                        put("message", it)
                    }
                })
            } else {
                // A null message skips the dialog but still re-enables the button and tracks the
                // failure.
                message?.let { showAlertDialog(it, contactFragment.requireActivity(), contactFragment.skinKey) }
                contactFragment.apply {
                    sendButton.isClickable = true
                    viewModel.track(EventType.CONTACT_US_FAILURE, JSONObject().apply {
                        // With org.json, putting a null value removes the key, so a null message
                        // yields an event without "message".
                        put("message", message)
                    })
                }
            }
        } else {
            contactFragment.apply {
                sendButton.isClickable = true
                viewModel.track(EventType.CONTACT_US_FAILURE, JSONObject().apply {
                    // Here the event carries the HTTP reason phrase of the response.
                    put("message", response.message())
                })
            }
        }
    }
}
