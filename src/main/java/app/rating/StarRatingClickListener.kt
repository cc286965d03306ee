/*
 * Turns a star tap into writes on the caller's rating and page states and logs an analytics click
 * event carrying the tapped rating.
 */
package app.rating

import androidx.compose.runtime.MutableIntState
import app.analytics.EventType
import org.json.JSONObject

class StarRatingClickListener(
    private val onEvent: (EventType, JSONObject) -> Unit,
    private val rating: MutableIntState,
    private val currentPage: MutableIntState
) : (Int) -> Unit {
    override fun invoke(clickedRating: Int) {
        rating.intValue = clickedRating
        // A chosen rating moves the prompt on to its next page.
        if (rating.intValue != 0) {
            currentPage.intValue = 2
        }
        // The event is logged even for a rating of 0, which leaves the page unchanged; tapping
        // star 4 sets rating 4, moves to page 2 and logs rating 4.
        onEvent(
            EventType.CLICK,
            JSONObject().apply {
                put("what", "rating_prompt_star_rating")
                put("rating", clickedRating)
            }
        )
    }
}
