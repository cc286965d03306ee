/*
 * Handles a tap on a yellow suggestion: focus is cleared, the text goes to onTextSelected, and a
 * CLICK event tagged suggestion_yellow_button is logged with that text as its name.
 */
package app.search.ui

import app.analytics.EventType
import app.analytics.GeneralInfo
import androidx.compose.ui.focus.FocusManager as TextState
import org.json.JSONObject

internal class YellowSuggestionClick(
    private val textState: TextState,
    private val onTextSelected: (String) -> Unit,
    private val onClickEvent: (EventType, JSONObject) -> Unit,
) : (String) -> Unit {
    override fun invoke(text: String) {
        // The unforced clear comes before the text is passed on, so focus is released ahead of the
        // selection.
        textState.clearFocus(false)

        onTextSelected(text)

        onClickEvent(
            EventType.CLICK,
            GeneralInfo(
                what = "suggestion_yellow_button",
                name = text,
            ).toJson(),
        )
    }
}
