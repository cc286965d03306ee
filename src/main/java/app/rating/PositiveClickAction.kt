/*
 * Handles the positive button on the rating prompt's second step. It either opens the app's store
 * listing or starts one of two contact activities, then calls onComplete and logs a click labelled
 * by variant.
 */
package app.rating

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.analytics.EventType
import androidx.navigation.NavController as Navigator
import org.json.JSONObject
import smrt.media.wink.android.activity.ContactUsActivity
import smrt.media.wink.android.activity.MessageUsActivity

internal class PositiveClickAction(
    private val inStoreRating:   Boolean,
    private val context:         Context,
    private val onComplete:      () -> Unit,
    private val contactUsOrMessage: Boolean,
    private val receiver:        Navigator,
    private val trackEvent:      (EventType, JSONObject) -> Unit
) : () -> Unit {

    override fun invoke() {
        if (inStoreRating) {
            // Tries the market: URI pinned to the store package first. startActivity throws
            // ActivityNotFoundException when nothing handles that intent, and the catch then opens
            // the https listing, which has no package restriction.
            try {
                context.startActivity(
                    Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse("market://details?id=smrt.media.wink")
                        setPackage("com.android.vending")
                    }
                )
            } catch (_: ActivityNotFoundException) {
                context.startActivity(
                    Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse("https://play.google.com/store/apps/details?id=smrt.media.wink")
                    }
                )
            }
            // Runs after whichever of the two start calls returned.
            onComplete()
        } else {
            // When contactUsOrMessage is true, ContactUsActivity is started, and when it is false,
            // MessageUsActivity is started; both are launched through explicit class intents built
            // from context.
            if (contactUsOrMessage) {
                context.startActivity(Intent(context, ContactUsActivity::class.java))
            } else {
                context.startActivity(Intent(context, MessageUsActivity::class.java))
            }
            onComplete()

        }

        // Tracking comes after the start call in both branches, so the event records the button
        // whichever screen was opened.
        trackEvent(
            EventType.CLICK,
            JSONObject().apply {
                put(
                    "what",
                    if (inStoreRating) "rate_in_store_prompt_sure_button" else "post_rating_feedback_prompt_message_us_button"
                )
            }
        )
    }
}
