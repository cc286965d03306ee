/*
 * Handles a tap on a green suggestion by clearing focus, handing the text to onTextSelected and
 * then logging a CLICK event tagged suggestion_green_button that names the chosen text.
 */
package app.search.ui

import app.analytics.EventType
import app.analytics.GeneralInfo
import androidx.compose.ui.focus.FocusManager as TextState
import org.json.JSONObject

internal class GreenSuggestionClick(
    private val textState: TextState,
    private val onTextSelected: (String) -> Unit,
    private val onClickEvent: (EventType, JSONObject) -> Unit,
) : (String) -> Unit {
    override fun invoke(text: String) {
        // Clearing focus first, unforced, lets the field give up focus before the selected text is
        // applied.
        textState.clearFocus(false)

        onTextSelected(text)

        onClickEvent(
            EventType.CLICK,
            GeneralInfo(
                what = "suggestion_green_button",
                name = text,
            ).toJson(),
        )
    }
}
