package app.locality.map

import smrt.media.wink.jetpack.data.remote.model.StationHeaderModel

/**
 * Groups a type label and an Int icon with one station's amenities data.
 */
data class AmenitiesMap(
    val type: String,
    val icon: Int,
    val amenities: StationHeaderModel.Data.Amenities,
)

/**
 * Orders the station amenities by their category name, so items of one category sit together.
 */
class CardClickListener : Comparator<AmenitiesMap> {
    override fun compare(a: AmenitiesMap, b: AmenitiesMap): Int = compareValues(a.type, b.type)
}
