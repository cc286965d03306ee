package smrt.media.wink.jetpack.data.remote.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * errors and more are nullable while data is not, so callers must handle a null error list or a
 * null more flag.
 */
data class PlaceSearchResultModel(
    @b_2(value = "data")
    val data: List<Data>,
    @b_2(value = "errors")
    val errors: List<ApiErrorResponse>?,
    @b_2(value = "more")
    val more: Boolean?
) {
    /**
     * Every field here is non-nullable, including coordinates and operating hours.
     */
    data class Data(
        @b_2(value = "always_open")
        val alwaysOpen: Boolean,
        @b_2(value = "id")
        val id: String,
        @b_2(value = "latitude")
        val latitude: Double,
        @b_2(value = "link_type")
        val linkType: String,
        @b_2(value = "link_url")
        val linkUrl: String,
        @b_2(value = "longitude")
        val longitude: Double,
        @b_2(value = "name")
        val name: String,
        @b_2(value = "operating_hours")
        val operatingHours: List<OperatingHourModel>,
        @b_2(value = "rating")
        val rating: Double,
        @b_2(value = "review_count")
        val reviewCount: Int,
        @b_2(value = "utc_offset_minutes")
        val utcOffsetMinutes: Int,
        @b_2(value = "place_id")
        val placeId: String,
    )
}
