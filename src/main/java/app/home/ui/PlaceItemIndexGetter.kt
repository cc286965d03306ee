package app.home.ui

import smrt.media.wink.jetpack.data.remote.model.PlaceRecommendationModel

// Content type for the place row: reads the item but gives no content type.
class PlaceItemIndexGetter(private val items: List<PlaceRecommendationModel.Data.Item>) : (Int) -> Any? {
    /**
     * Throws for an index outside items, even though the result is always null.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }

}
