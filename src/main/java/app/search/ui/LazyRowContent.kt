/*
 * Supplies the content of a horizontal lazy row, one StationItem per string in items, all sharing
 * the same source tag, focus manager and callbacks, so a click in any item reaches the same
 * handlers.
 */
package app.search.ui

import app.analytics.EventType
import androidx.compose.ui.focus.FocusManager as TextState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import org.json.JSONObject

internal class LazyRowContent(
    private val items: Array<String>,
    private val sourceTag: String,
    private val textState: TextState,
    private val onTextSelected: (String) -> Unit,
    private val onClickEvent: (EventType, JSONObject) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope): Unit = with(lazyRow) {
        // An empty array gives a row with no items.
        items(items) { station ->
            StationItem(station, sourceTag, textState, onTextSelected, onClickEvent)
        }
    }
}
