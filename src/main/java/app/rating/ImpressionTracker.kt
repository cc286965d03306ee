/*
 * Reports an impression event tagged rating_prompt through the supplied callback every time the
 * tracker is invoked.
 */
package app.rating

import app.analytics.EventType
import org.json.JSONObject

class ImpressionTracker(private val onEvent: (EventType, JSONObject) -> Unit) : () -> Unit {
    override fun invoke() {
        onEvent(
            EventType.IMPRESSION,
            JSONObject().apply {
                put("what", "rating_prompt")
            }
        )
    }
}
