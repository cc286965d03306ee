/*
 * Draws one place card for a given index. It looks up the item and its photo state by itemId, then
 * builds a click handler that carries the index as the card's position. The index must lie within
 * items, because the list is read directly.
 */
package app.home.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.analytics.EventType
import app.places.PlaceSearchCard
import app.ui.theme.labelBold
import org.json.JSONObject
import smrt.media.wink.jetpack.data.remote.model.PlaceRecommendationModel
import smrt.media.wink.jetpack.data.remote.model.asPlaceResultModel
import smrt.media.wink.jetpack.domain.models.PlacesPhotoState
import androidx.compose.ui.text.TextStyle

class PlaceItemRowContent(
    private val items: List<PlaceRecommendationModel.Data.Item>,
    private val photoStates: Map<String, PlacesPhotoState?>,
    private val navigator: NavController,
    private val onTrack: (EventType, JSONObject) -> Unit,
    private val model: PlaceRecommendationModel,
    private val sourceName: String,
    private val rank: Int?
) {
    @Composable
    fun invoke(index: Int) {
        val item = items[index]
        // An itemId with no entry in photoStates passes null, the same as an entry whose value is
        // null.
        PlaceSearchCard(
            150,
            item.itemDetail.asPlaceResultModel(),
            photoStates[item.itemId],
            TextStyle.labelBold,
            PlaceItemClickHandler(item, navigator, onTrack, model, sourceName, index, rank)
        )
    }
}
