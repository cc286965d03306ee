/*
 * Handles choosing a recent search. It collapses the sheet, tracks a recent_search_item click
 * named by the entry's main text, hands a copy of the entry to onSelect and pops the back stack.
 */
package app.route.search

import androidx.navigation.NavController
import app.ui.SheetState
import org.json.JSONObject
import smrt.media.wink.jetpack.presentation.model.DirectionSearchModel
import app.analytics.GeneralInfo
import app.analytics.EventType

internal class RecentSearchItemClick(
    private val sheetState: SheetState,
    private val onMixPanelEvent: (EventType, JSONObject) -> Unit,
    private val model: DirectionSearchModel,
    private val onSelect: (DirectionSearchModel) -> Unit,
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        sheetState.setExpanded(false)
        onMixPanelEvent(
            EventType.CLICK,
            GeneralInfo(
                what = "recent_search_item",
                name = model.mainText
            ).toJson()
        )
        // The copy takes only mainText, secondaryText and placeId. The entry's id is not passed on
        // and falls back to the constructor's default.
        onSelect(
            DirectionSearchModel(
                mainText = model.mainText,
                secondaryText = model.secondaryText,
                placeId = model.placeId
            )
        )
        navController.popBackStack()
    }
}
