/*
 * Logs an impression event for the rating prompt's second step, labelled by whether the
 * store-review variant or the feedback variant is showing.
 */
package app.rating

import app.analytics.EventType
import org.json.JSONObject

internal class ImpressionTracker2(
    private val inStoreRating: Boolean,
    private val trackEvent:   (EventType, JSONObject) -> Unit
) : () -> Unit {

    override fun invoke() {
        trackEvent(
            EventType.IMPRESSION,
            JSONObject().apply {
                // The label follows the inStoreRating flag the caller chose.
                put(
                    "what",
                    if (inStoreRating) "rate_in_store_prompt" else "post_rating_feedback_prompt"
                )
            }
        )
    }
}
