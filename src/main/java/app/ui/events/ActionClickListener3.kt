/*
 * Routes one click to one of three actions, chosen by the integer tag given at construction, and
 * casts target to the host that action needs. Tag 0 opens the associate daily list from the
 * associate home activity. Tag 1 checks the contact-us message, posts it through the fragment's
 * web services and hands the reply to ContactUsCallback. Any other tag opens the redemption
 * fragment's advertisement link in an external viewer. A target of the wrong type for its tag
 * makes the cast throw ClassCastException.
 */
package app.ui.events

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import app.analytics.EventType
import app.ui3.showAlertDialog
import app.wink.ui.ContactUsFragment
import app.wink.ui.ContactUsCallback
import app.wink.ui.WinkRedemptionFragment
import org.json.JSONObject
import smrt.media.wink.R
import smrt.media.wink.android.activity.AssociateDailyListActivity
import smrt.media.wink.android.activity.AssociateHomeActivity
import smrt.media.wink.models.ContactUs

class ActionClickListener3(
    private val tag: Int,
    private val target: Any,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (tag) {
            0 -> {
                val assActivity = target as AssociateHomeActivity
                val intent1 = Intent(assActivity, AssociateDailyListActivity::class.java)
                assActivity.startActivity(intent1)
            }
            1 -> {
                val fragment = target as ContactUsFragment
                // Track the send button click
                fragment.viewModel.trackEvent(EventType.CLICK, JSONObject().put("what", "send_button"))
                // The regex matches newline characters, so "a\nb" becomes "a<br/>b". Trimming runs
                // before this, so newline-only input such as "\n" becomes empty and fails the
                // empty check.
                val msg = fragment.etMsg.text.toString().trim().replace("\\n".toRegex(), "<br/>")
                val msgTrimmed = msg.trim()
                // For example, "  hi\nthere " is sent as "hi<br/>there". Blank input shows the
                // empty-message alert instead.
                if (msgTrimmed.isNotEmpty()) {
                    // Disable the send button
                    fragment.sendButton.isClickable = false
                    // Fields are passed by position, so their order must match the ContactUs
                    // constructor. A null location setting is sent as an empty string.
                    val request = ContactUs(
                        fragment.authToken,
                        " ",
                        msgTrimmed, "", "", "",
                        "5.0.7a",
                        fragment.locationSetting.orEmpty(),
                        Build.FINGERPRINT,
                        fragment.widValue
                    )
                    val wsEvent = fragment.webServicesDelegate.value.sendEnquiry(request)
                    // The call runs asynchronously, and ContactUsCallback handles its result
                    // together with the sent message.
                    wsEvent.enqueue(ContactUsCallback(fragment, msgTrimmed))
                } else {
                    val msg_sr = fragment.getString(R.string.contact_empty_msg)
                    showAlertDialog(
                        msg_sr,
                        fragment.requireActivity(),
                        fragment.skinKey,
                        false
                    )
                }
            }
            else -> {
                val wrf = target as WinkRedemptionFragment
                val intent = Intent(Intent.ACTION_VIEW)
                // If no installed app handles the link, the click does nothing.
                intent.data = Uri.parse(wrf.advImageLink)
                try {
                    wrf.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                }
            }
        }
    }
}
