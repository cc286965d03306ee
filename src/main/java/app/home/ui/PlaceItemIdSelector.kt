/*
 * Maps a place recommendation item to its itemId, used to build a row's impression list.
 */
package app.home.ui

import smrt.media.wink.jetpack.data.remote.model.PlaceRecommendationModel

object PlaceItemIdSelector : (PlaceRecommendationModel.Data.Item) -> String {
    override fun invoke(item: PlaceRecommendationModel.Data.Item): String {
        return item.itemId
    }
}
