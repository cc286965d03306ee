/*
 * Renders the entries held in items as SearchResultItem rows. Each row is wired to a remove action
 * and a click action built for its own entry. Reading items.value and visible.value during
 * composition makes the list recompose when either state changes. Every row except the last gets a
 * divider.
 */
package app.route.search

import org.json.JSONObject
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import smrt.media.wink.jetpack.presentation.model.DirectionSearchModel
import smrt.media.wink.jetpack.presentation.viewmodel.RouteSearchViewModel
import app.analytics.EventType

/**
 * The parameter named context is a Painter, which is passed unchanged to each row.
 */
class RecentSearchListContent(
    private val items: MutableState<List<DirectionSearchModel>>,
    private val context: androidx.compose.ui.graphics.painter.Painter,
    private val visible: MutableState<Boolean>,
    private val viewModel: RouteSearchViewModel,
    private val onMixPanelEvent: (EventType, JSONObject) -> Unit
) {
    @Composable
    operator fun invoke() {
        // The list is read once, so lastIndex and the loop see the same snapshot.
        val itemList = items.value
        // For an empty list lastIndex is -1 and nothing is drawn. For three items, rows 0 and 1
        // show dividers and row 2 does not.
        val lastIndex = itemList.lastIndex
        itemList.forEachIndexed { index, item ->
            SearchResultItem(
                primaryText = item.displayText,
                secondaryText = item.secondaryText,
                context = context,
                showDivider = index != lastIndex,
                visible = visible.value,
                callback = RemoveDirectionItemAction(
                    onMixPanelEvent = onMixPanelEvent,
                    model = item,
                    viewModel = viewModel
                ),
                onClick = RecentSearchClickAction(
                    onMixPanelEvent = onMixPanelEvent,
                    model = item,
                    viewModel = viewModel
                )
            )
        }
    }
}
