/*
 * Builds the analytics payload for a tap on one place in a search result list and hands it to the
 * supplied onClick callback. The incoming event only contributes its what value; name, link, id
 * and list position come from the values captured in the constructor.
 */
package app.carousel

import app.analytics.GeneralInfo
import app.analytics.GeneralInfo as PlaceSelectionEvent
import smrt.media.wink.jetpack.data.remote.model.PlaceSearchResultModel
import smrt.media.wink.jetpack.domain.models.PlaceSearchResultState

class PlaceItemClickAction(
    private val onClick: (GeneralInfo) -> Unit,
    private val data: PlaceSearchResultModel.Data,
    private val state: PlaceSearchResultState,
    private val index: Int
) : (PlaceSelectionEvent) -> Unit {
    /**
     * state.data must be non-null here, or the !! throws; impressions join every listed id with a
     * pipe, so ids a and b give "a|b".
     */
    override fun invoke(event: PlaceSelectionEvent) {
        // Reports the clicked place along with the ids of all listed places
        val params = GeneralInfo(
            what = event.what,
            name = data.name,
            index = index,
            url = data.linkUrl,
            item_id = data.id,
            item_type = "place",
            sponsored = false,
            item_id_impressions = state.data!!.data.joinToString("|", transform = PlaceIdMapper)
        )
        onClick(params)
    }
}
