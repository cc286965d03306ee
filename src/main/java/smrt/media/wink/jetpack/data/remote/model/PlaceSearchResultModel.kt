/*
 * Gson fills these classes from a place search response: a list of places, optional error entries
 * and an optional more flag.
 */
package smrt.media.wink.jetpack.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Only errors and more are nullable, but Gson sets fields by reflection, so an absent JSON key
 * leaves even data null at runtime.
 */
data class PlaceSearchResultModel(
    @SerializedName(value = "data")
    val data: List<Data>,
    @SerializedName(value = "errors")
    val errors: List<ApiErrorResponse>?,
    @SerializedName(value = "more")
    val more: Boolean?
) {
    /**
     * One place entry; each property is bound to the snake_case JSON key named in its annotation.
     */
    data class Data(
        @SerializedName(value = "always_open")
        val alwaysOpen: Boolean,
        @SerializedName(value = "id")
        val id: String,
        @SerializedName(value = "latitude")
        val latitude: Double,
        @SerializedName(value = "link_type")
        val linkType: String,
        @SerializedName(value = "link_url")
        val linkUrl: String,
        @SerializedName(value = "longitude")
        val longitude: Double,
        @SerializedName(value = "name")
        val name: String,
        @SerializedName(value = "operating_hours")
        val operatingHours: List<OperatingHourModel>,
        @SerializedName(value = "rating")
        val rating: Double,
        @SerializedName(value = "review_count")
        val reviewCount: Int,
        @SerializedName(value = "utc_offset_minutes")
        val utcOffsetMinutes: Int,
        @SerializedName(value = "place_id")
        val placeId: String,
    )
}
