/*
 * Renders the no-result state of search as a lazy-list item: a LocationNotFound message, then
 * prompt suggestions when a list is present. Route suggestions navigate to directions, while
 * yellow, green and blue suggestions return their text through onTextSelected; each of these
 * handlers clears focus first and logs its own click tag through onClickEvent.
 */
package app.search.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.analytics.EventType
import app.carousel.LocationNotFound
import androidx.compose.ui.focus.FocusManager as TextState
import org.json.JSONObject
import smrt.media.wink.jetpack.presentation.model.SearchPromptList

internal class SearchPromptListContent(
    private val list: SearchPromptList?,
    private val textState: TextState,
    private val navigator: NavController,
    private val onClickEvent: (EventType, JSONObject) -> Unit,
    private val onTextSelected: (String) -> Unit,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        LocationNotFound()

        // A null list shows only the LocationNotFound message, with no suggestion column.
        list?.let {
            Column(
                modifier = Modifier.padding(horizontal = 16.dp),
            ) {
                SearchSuggestions(
                    data = it,
                    onRouteSuggestionClicked = RouteSuggestionClick(textState, navigator, onClickEvent),
                    onYellowSuggestionClicked = YellowSuggestionClick(textState, onTextSelected, onClickEvent),
                    onGreenSuggestionClicked = GreenSuggestionClick(textState, onTextSelected, onClickEvent),
                    onBlueSuggestionClicked = BlueSuggestionClick(textState, onTextSelected, onClickEvent),
                )
            }
        }
    }
}
