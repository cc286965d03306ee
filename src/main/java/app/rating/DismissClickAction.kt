/*
 * Handles the negative button on the rating prompt's second step by running one of two dismiss
 * callbacks, chosen by the prompt variant, and then logging a click event.
 */
package app.rating

import app.analytics.EventType
import org.json.JSONObject

internal class DismissClickAction(
    private val inStoreRating:    Boolean,
    private val onInStoreDismiss: () -> Unit,
    private val onFeedbackDismiss: () -> Unit,
    private val trackEvent:        (EventType, JSONObject) -> Unit
) : () -> Unit {

    override fun invoke() {
        // Exactly one callback runs, and the flag fixed at construction decides which.
        if (inStoreRating) onInStoreDismiss() else onFeedbackDismiss()

        trackEvent(
            EventType.CLICK,
            JSONObject().apply {
                // The "what" label names the pressed button for the active variant.
                put(
                    "what",
                    if (inStoreRating)
                        "rate_in_store_prompt_no_button"
                    else
                        "post_rating_feedback_prompt_maybe_later_button"
                )
            }
        )
    }
}
