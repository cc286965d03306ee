/*
 * Builds a search card item: a horizontally scrolling row of station suggestions above a station
 * header. The row's content comes from LazyRowContent with the card's items and callbacks, while
 * the header's tap handler is a StationDropdownClick that navigates to station search and logs the
 * current station name. Scroll position lives in the lazyListState supplied by the caller, so it
 * outlasts this object.
 */
package app.search.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.analytics.EventType
import androidx.compose.ui.focus.FocusManager as TextState
import org.json.JSONObject

internal class SearchCardContent(
    private val lazyListState: LazyListState,
    private val stationName: String,
    private val items: Array<String>,
    private val sourceTag: String,
    private val textState: TextState,
    private val onTextSelected: (String) -> Unit,
    private val onClickEvent: (EventType, JSONObject) -> Unit,
    private val navigator: NavController,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        Column {
            // Items sit 8dp apart, with 16dp padding at the sides and 2dp above and below.
            LazyRow(
                state = lazyListState,
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 2.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                content = LazyRowContent(
                    items,
                    sourceTag,
                    textState,
                    onTextSelected,
                    onClickEvent,
                ),
            )
            StationHeader(
                stationName,
                StationDropdownClick(navigator, onClickEvent, stationName),
            )
        }
    }
}
