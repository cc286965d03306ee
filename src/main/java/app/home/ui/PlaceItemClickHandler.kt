/*
 * Handles a tap on a recommended place card. It opens the place's external link when possible and
 * reports a click with the place's details and the ids of the whole row.
 */
package app.home.ui

import android.webkit.URLUtil
import androidx.navigation.NavController
import app.analytics.EventType
import app.analytics.GeneralInfo
import app.navigation.navigateToCustomTab
import org.json.JSONObject
import smrt.media.wink.jetpack.data.remote.model.PlaceRecommendationModel

class PlaceItemClickHandler(
    private val item: PlaceRecommendationModel.Data.Item,
    private val navigator: NavController,
    private val onTrack: (EventType, JSONObject) -> Unit,
    private val model: PlaceRecommendationModel,
    private val sourceName: String,
    private val position: Int,
    private val rank: Int?
) : (GeneralInfo) -> Unit {
    /**
     * The click info argument is ignored. A custom tab opens only for a non-empty, valid external
     * link, but the click is tracked even when nothing opens.
     */
    override fun invoke(it: GeneralInfo) {
        if (item.itemDetail.linkUrl.isNotEmpty() &&
            item.itemDetail.linkType == "external" &&
            URLUtil.isValidUrl(item.itemDetail.linkUrl)) {
            navigator.navigateToCustomTab(item.itemDetail.linkUrl)
        }

        // index is the card's place in the row and verticalIndex is the row's rank.
        // item_id_impressions joins every item id in the model with a pipe, so ids a, b and c give
        // a|b|c whichever card was tapped.
        val properties = GeneralInfo(
            name = item.itemDetail.name,
            url = item.itemDetail.linkUrl,
            item_type = "place",
            type = "square",
            what = sourceName,
            index = position,
            item_id = item.itemId,
            verticalIndex = rank,
            item_id_impressions = model.data.items.joinToString("|", transform = PlaceItemIdSelector)
        )

        onTrack(EventType.CLICK, properties.toJson())
    }
}
