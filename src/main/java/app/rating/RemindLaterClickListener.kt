/*
 * Handles the remind-later tap by running the supplied action first, then reporting a click event
 * tagged rating_prompt_remind_me_later.
 */
package app.rating

import app.analytics.EventType
import org.json.JSONObject

class RemindLaterClickListener(
    private val onRemindLater: () -> Unit,
    private val onEvent: (EventType, JSONObject) -> Unit
) : () -> Unit {
    override fun invoke() {
        onRemindLater()
        onEvent(
            EventType.CLICK,
            JSONObject().apply {
                put("what", "rating_prompt_remind_me_later")
            }
        )
    }
}
