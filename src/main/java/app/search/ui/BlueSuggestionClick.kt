/*
 * Handles a tap on a blue suggestion: it drops focus, passes the suggestion text to the caller,
 * then logs a CLICK event tagged suggestion_blue_button with the text as its name.
 */
package app.search.ui

import app.analytics.EventType
import app.analytics.GeneralInfo
import androidx.compose.ui.focus.FocusManager as TextState
import org.json.JSONObject

internal class BlueSuggestionClick(
    private val textState: TextState,
    private val onTextSelected: (String) -> Unit,
    private val onClickEvent: (EventType, JSONObject) -> Unit,
) : (String) -> Unit {
    override fun invoke(text: String) {
        // Focus is cleared without forcing it, and before onTextSelected, so focus is released
        // ahead of the text change.
        textState.clearFocus(false)

        onTextSelected(text)

        onClickEvent(
            EventType.CLICK,
            GeneralInfo(
                what = "suggestion_blue_button",
                name = text,
            ).toJson(),
        )
    }
}
