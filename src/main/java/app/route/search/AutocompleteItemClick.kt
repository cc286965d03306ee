/*
 * Handles a tap on one autocomplete suggestion. It collapses the sheet, reports a click named by
 * the suggestion's main text, hands the chosen place to onSelect and pops the back stack.
 */
package app.route.search

import androidx.navigation.NavController
import app.ui.SheetState
import org.json.JSONObject
import smrt.media.wink.jetpack.presentation.model.DirectionSearchModel
import app.analytics.GeneralInfo
import app.analytics.EventType

internal class AutocompleteItemClick(
    private val sheetState: SheetState,
    private val onMixPanelEvent: (EventType, JSONObject) -> Unit,
    private val mainText: String,
    private val onSelect: (DirectionSearchModel) -> Unit,
    private val secondaryText: String,
    private val placeId: String,
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        sheetState.setExpanded(false)
        onMixPanelEvent(
            EventType.CLICK,
            GeneralInfo(
                what = "autocomplete_item",
                name = mainText
            ).toJson()
        )
        // The new model is built from only the three captured values, so any other
        // DirectionSearchModel fields keep their constructor defaults.
        onSelect(
            DirectionSearchModel(
                mainText = mainText,
                secondaryText = secondaryText,
                placeId = placeId
            )
        )
        // onSelect runs before popBackStack, so the selection is delivered while this destination
        // is still on the back stack.
        navController.popBackStack()
    }
}
