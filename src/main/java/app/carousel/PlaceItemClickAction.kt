package app.carousel

import app.analytics.GeneralInfo
import app.analytics.PlaceSelectionEvent
import smrt.media.wink.jetpack.data.remote.model.PlaceSearchResultModel
import smrt.media.wink.jetpack.domain.models.PlaceSearchResultState

class PlaceItemClickAction(
    private val onClick: (GeneralInfo) -> Unit,
    private val data: PlaceSearchResultModel.Data,
    private val state: PlaceSearchResultState,
    private val index: Int
) : (PlaceSelectionEvent) -> Unit {
    /**
     * With listed ids a, b and c, itemIdImpressions becomes "a|b|c"; an empty list yields an empty
     * string. Only the action type comes from the event.
     */
    override fun invoke(event: PlaceSelectionEvent) {
        // Reports the clicked place along with the ids of all listed places
        val params = GeneralInfo(
            actionDetailType = event.what,
            actionDetailName = data.name,
            actionDetailPosition = index,
            linkTarget = data.linkUrl,
            videoId = data.id,
            itemIdType = "place",
            nonInteraction = false,
            itemIdImpressions = state.data.data.joinToString("|", transform = PlaceIdMapper)
        )
        onClick(params)
    }
}
