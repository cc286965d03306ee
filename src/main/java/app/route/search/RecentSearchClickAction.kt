/*
 * Handles a tap on one recent search entry. It reports a click whose tracking name is the entry's
 * display text, then passes a copy of the entry to RouteSearchViewModel.selectPlace.
 */
package app.route.search

import org.json.JSONObject
import app.analytics.GeneralInfo
import smrt.media.wink.jetpack.presentation.model.DirectionSearchModel
import smrt.media.wink.jetpack.presentation.viewmodel.RouteSearchViewModel
import app.analytics.EventType

/**
 * RecentSearchListContent builds one of these per row, and model is that row's entry.
 */
class RecentSearchClickAction(
    private val onMixPanelEvent: (EventType, JSONObject) -> Unit,
    private val model: DirectionSearchModel,
    private val viewModel: RouteSearchViewModel
) : () -> Unit {
    override fun invoke() {
        // Tracking runs first, so the event is sent even if selectPlace fails.
        onMixPanelEvent(
            EventType.CLICK,
            GeneralInfo(
                what = "recent_search_item",
                trackingName = model.displayText
            ).toJson()
        )
        // a fresh model carrying only the texts and the place id
        RouteSearchViewModel.selectPlace(
            viewModel,
            DirectionSearchModel(
                displayText = model.displayText,
                secondaryText = model.secondaryText,
                placeId = model.placeId
            ),
            "route_search_direction_screen",
            4
        )
    }
}
