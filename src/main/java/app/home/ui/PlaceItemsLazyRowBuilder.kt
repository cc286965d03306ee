/*
 * Fills a lazy row with one place card per item, so both the count and each card's content come
 * from model.data.items.
 */
package app.home.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.navigation.NavController
import app.analytics.EventType
import org.json.JSONObject
import smrt.media.wink.jetpack.data.remote.model.PlaceRecommendationModel
import smrt.media.wink.jetpack.domain.models.PlacesPhotoState

class PlaceItemsLazyRowBuilder(
    private val model: PlaceRecommendationModel,
    private val photoStates: Map<String, PlacesPhotoState?>,
    private val navigator: NavController,
    private val onTrack: (EventType, JSONObject) -> Unit,
    private val sourceName: String,
    private val rank: Int?
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        // One row content object is built per invoke and shared by all slots, and each slot calls
        // it with its own index.
        val rowContent = PlaceItemRowContent(
            model.data.items,
            photoStates,
            navigator,
            onTrack,
            model,
            sourceName,
            rank
        )
        // With key null, Compose keys items by position, so reordering items does not carry their
        // state along.
        listScope.items(
            count = model.data.items.size,
            key = null,
            contentType = PlaceItemIndexGetter(model.data.items),
            itemContent = { index -> rowContent.invoke(index) }
        )
    }
}
