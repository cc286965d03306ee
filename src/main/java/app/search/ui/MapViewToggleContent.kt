/*
 * Draws a full-width MapViewToggle as a lazy-list item, padded 16dp at start, top and end, showing
 * the given checked state and routing each change through MapViewToggleClick.
 */
package app.search.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.analytics.EventType
import app.carousel.MapViewToggle
import org.json.JSONObject

internal class MapViewToggleContent(
    private val checked: Boolean,
    private val onToggle: (Boolean) -> Unit,
    private val onClickEvent: (EventType, JSONObject) -> Unit,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // remember is keyed on both callbacks, so one MapViewToggleClick is kept across
        // recompositions and a new one is built only when either callback changes.
        MapViewToggle(
            modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 16.dp, end = 16.dp),
            checked = checked,
            onToggle = remember(onToggle, onClickEvent) { MapViewToggleClick(onToggle, onClickEvent) },
        )
    }
}
