/*
 * Handles a tap on a route suggestion: it clears focus, opens the route directions destination for
 * the text, then logs a CLICK tagged suggestion_pink_button.
 */
package app.search.ui

import android.net.Uri
import androidx.navigation.NavController
import app.analytics.EventType
import app.analytics.GeneralInfo
import androidx.compose.ui.focus.FocusManager as TextState
import org.json.JSONObject

internal class RouteSuggestionClick(
    private val textState: TextState,
    private val navigator: NavController,
    private val onClickEvent: (EventType, JSONObject) -> Unit,
) : (String) -> Unit {
    override fun invoke(text: String) {
        textState.clearFocus(false)

        // Uri.encode escapes slashes and spaces so the text stays one route segment; "A/B" becomes
        // A%2FB.
        navigator.navigate("route_search_directions/${Uri.encode(text)}")

        onClickEvent(
            EventType.CLICK,
            GeneralInfo(
                what = "suggestion_pink_button",
                name = text,
            ).toJson(),
        )
    }
}
