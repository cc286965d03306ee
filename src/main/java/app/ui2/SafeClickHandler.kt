/*
 * Routes a view click to one action chosen by the type code, casting target to the class that
 * action needs. Type 1 validates and sends the MessageUsActivity contact form. Type 2 asks the
 * user to confirm a card removal, and type 3 records a click event and opens
 * RedemptionIndustryActivity. Any other type invokes target as a no-argument function. Type 1
 * checks the blank email, then the email format, then the blank message, and only a form that
 * passes all three disables the submit button and enqueues sendMessage. Analytics are recorded
 * before validation, so rejected submissions are counted too.
 */
package app.ui2

import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.Button
import app.analytics.EventType
import app.analytics.MixpanelTracker
import app.ui.events.ContactUsCallback3
import app.ui.events.DialogClickHandler
import app.ui3.createDuoButtonDialog
import app.ui3.isValidEmail
import app.ui3.showAlertDialog
import extensions.TextUtils2
import app.wink.ui.EditCardFragment
import app.wink.ui.HomeFragment as MapFragment
import org.json.JSONObject
import smrt.media.wink.R
import smrt.media.wink.android.activity.MessageUsActivity
import smrt.media.wink.android.activity.RedemptionIndustryActivity
import smrt.media.wink.models.ContactUs

/**
 * Click listener that dispatches to the action selected by [type] on [target].
 */
class SafeClickHandler(
    val type: Int,
    val target: Any
) : View.OnClickListener {

    override fun onClick(view: View) {

        when (type) {
            1 -> {
                val activity = target as MessageUsActivity

                // This event carries only the "what" key and goes through the activity's
                // mixPanelViewModelLazy rather than MixpanelTracker.
                val properties = JSONObject()
                properties.put("what", "send_button")
                activity.mixPanelViewModelLazy.trackEvent(EventType.CLICK, properties)

                val emailText = TextUtils2.getText(activity.etEmail)
                val mobileText = TextUtils2.getText(activity.etMobile)
                // Trimming runs first, then the regex turns each line break into "<br/>", so
                // "hi\n" ends as "hi" and a message of line breaks only counts as empty.
                val messageFieldText = activity.messageField.text.toString().trim().replace(
                    "\\n".toRegex(),
                    "<br/>"
                )
                // The regex matches only "\n", so for example "a\r\nb" becomes "a\r<br/>b". This
                // converted text is what gets sent and handed to the callback.
                val trimmedMessageText = messageFieldText.trim().toString()

                // A non-blank email that fails isValidEmail shows a dialog and nothing is sent.
                if (emailText.isBlank()) {
                    // The email is checked first, so a form with an empty email and an empty
                    // message reports only the missing email.
                    val string = activity.getString(R.string.msg_us_email_empty)

                    showAlertDialog(
                        string,
                        activity,
                        "",
                        false
                    )
                } else if (isValidEmail(emailText)) {
                    if (trimmedMessageText.isBlank()) {
                        val string = activity.getString(R.string.msg_us_msg_empty)

                        showAlertDialog(
                            string,
                            activity,
                            "",
                            false
                        )
                    } else {
                        // The button is made unclickable before the request is queued, so repeated
                        // taps are not handled while the send is pending. Nothing in this handler
                        // makes it clickable again.
                        activity.btnSubmit.setClickable(false)

                        // Submit the form
                        val request = ContactUs(
                            "",
                            "",
                            trimmedMessageText,
                            emailText,
                            mobileText,
                            "",
                            "5.0.7a",
                            activity.deviceId.orEmpty(),
                            Build.FINGERPRINT
                        )

                        // ContactUsCallback3 receives the activity and the converted message text.
                        activity.webServices.sendMessage(
                            request
                        ).enqueue(
                            ContactUsCallback3(
                                activity,
                                trimmedMessageText
                            )
                        )
                    }
                } else {
                    showAlertDialog(
                        activity.getString(R.string.associate_invalid_email),
                        activity,
                        "",
                        false
                    )
                }
            }

            2 -> {
                val fragment = target as EditCardFragment
                // The yes label goes on the right-hand button, which is the only button given a
                // listener below.
                val dialog = createDuoButtonDialog(
                    fragment.getString(R.string.cards_confirmation_removal),
                    fragment.requireActivity(),
                    fragment.skin,
                    fragment.getString(R.string.alert_btn_yes),
                    fragment.getString(R.string.alert_btn_no)
                )

                // The dialog is shown before its right-hand button is looked up by id.
                dialog.show()

                val yesButton = dialog.findViewById<Button>(R.id.btn_alert_right)

                // DialogClickHandler receives both the fragment and the dialog, so it has access
                // to each when the user confirms.
                yesButton.setOnClickListener(
                    DialogClickHandler(
                        fragment,
                        dialog
                    )
                )
            }
            3 -> {
                val fragment = target as MapFragment
                val properties = JSONObject()
                properties.put("page", "home_screen")
                properties.put("what", "wink_points_button")
                // Unlike type 1, this event is tracked through MixpanelTracker under the name
                // "click" and also carries a "page" key.
                MixpanelTracker.track("click", properties)
                val context = fragment.requireActivity()
                val intent =
                    Intent(context, RedemptionIndustryActivity::class.java)

                // The fragment's activity is used as the Intent context, but the activity is
                // started through the fragment.
                fragment.startActivity(intent)
            }
            else -> {
                (target as (() -> Unit)).invoke()
            }
        }
    }
}
