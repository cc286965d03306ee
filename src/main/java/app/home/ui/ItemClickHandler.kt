/*
 * Handles a tap on a campaign item in two steps: it picks a destination from the item's resource
 * type, and then it tracks a click. Station and campaign items route inside the app through their
 * resourceParams. Any other item opens its resourceUrl in a custom tab. Tracking goes through the
 * injected onTrack, so the caller decides where events end up.
 */
package app.home.ui

import android.webkit.URLUtil
import androidx.navigation.NavController
import app.analytics.EventType
import app.analytics.GeneralInfo
import app.navigation.navigateToCustomTab
import org.json.JSONObject
import smrt.media.wink.jetpack.presentation.graph.StationScreenGraph.StationHome
import smrt.media.wink.jetpack.presentation.model.HomeCampaignModel

/**
 * position is reported as the verticalIndex of every click, and sourceName is used as what only
 * for non-banner clicks.
 */
class ItemClickHandler(
    private val navigator: NavController,
    private val position: Int?,
    private val sourceName: String,
    private val onTrack: (EventType, JSONObject) -> Unit
) :
    Function4<Int?, HomeCampaignModel.Data.Item, String, String, Unit> {
    override fun invoke(
        index: Int?,
        item: HomeCampaignModel.Data.Item,
        displayType: String,
        impressionItems: String,
    ) {
        val redirectUrl = item.resourceUrl
        // Station and campaign items do nothing when resourceParams is null, and they never fall
        // back to resourceUrl even when one is set.
        if (item.resourceType == "station") {
            item.resourceParams?.let {
                navigator.navigate(StationHome.route + "/${it.name}")
            }
        } else if (item.resourceType == "campaign") {
            item.resourceParams?.let {
                navigator.navigate("campaign/${it.name}/${it.id}")
            }
        } else if (redirectUrl != null && !redirectUrl.isBlank()) {
            // A blank or invalid URL opens nothing, but the click is still tracked below.
            if (URLUtil.isValidUrl(redirectUrl)) {
                navigator.navigateToCustomTab(redirectUrl)
            }
        }

        // Banner clicks report the display type as what and leave out index, url and type, while
        // all other display types carry them.
        if (displayType == "banner") {
            val properties = GeneralInfo(
                what = displayType,
                name = item.title.en,
                item_id = item.id,
                item_type = "listing",
                item_id_impressions = impressionItems,
                verticalIndex = position
            )

            onTrack(EventType.CLICK, properties.toJson())
        } else {
            // A missing resourceUrl is reported as an empty url string.
            val properties = GeneralInfo(
                what = sourceName,
                name = item.title.en,
                index = index,
                url = redirectUrl ?: "",
                type = displayType,
                item_id = item.id,
                item_type = "listing",
                item_id_impressions = impressionItems,
                verticalIndex = position
            )

            onTrack(EventType.CLICK, properties.toJson())
        }

    }
}
