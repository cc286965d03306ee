/*
 * Draws the recent searches as search result rows that all share one icon. Each row gets two
 * actions: onClickItem removes that entry through DirectionItemClick, and onCLose selects it
 * through RecentSearchItemClick. The same isExpanded.value goes to every row, so one flag controls
 * the expanded look of the whole list.
 */
package app.route.search

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.painter.Painter
import androidx.navigation.NavController
import app.ui.SheetState
import org.json.JSONObject
import smrt.media.wink.jetpack.presentation.model.DirectionSearchModel
import smrt.media.wink.jetpack.presentation.viewmodel.RouteSearchViewModel
import app.analytics.EventType

internal class RecentSearchListContent2(
    private val recentSearches: State<List<DirectionSearchModel>>,
    private val itemIcon: Painter,
    private val isExpanded: MutableState<Boolean>,
    private val viewModel: RouteSearchViewModel,
    private val onMixPanelEvent: (EventType, JSONObject) -> Unit,
    private val sheetState: SheetState,
    private val onSelect: (DirectionSearchModel) -> Unit,
    private val navController: NavController
) {
    @Composable
    fun Content() {
        // Every row except the last shows a divider. With two entries, index 0 gets a divider and
        // index 1 does not. An empty list draws no rows. Because the states are read here, the
        // list recomposes when either one changes.
        recentSearches.value.forEachIndexed { index, model ->
            SearchResultItem(
                mainText = model.mainText,
                secondaryText = model.secondaryText,
                icon = itemIcon,
                showDivider = recentSearches.value.lastIndex != index,
                isExpanded = isExpanded.value,
                onClickItem = DirectionItemClick(
                    onMixPanelEvent = onMixPanelEvent,
                    model = model,
                    viewModel = viewModel
                ),
                onCLose = RecentSearchItemClick(
                    sheetState = sheetState,
                    onMixPanelEvent = onMixPanelEvent,
                    model = model,
                    onSelect = onSelect,
                    navController = navController
                )
            )
        }
    }
}
