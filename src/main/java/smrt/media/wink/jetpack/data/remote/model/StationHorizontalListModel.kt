/*
 * Describes a JSON response that Gson fills using the keys in the JsonKey annotations: a required
 * list of entries, plus errors and a more flag, both of which may be null. Gson reads
 * item_operating_periods as List<Any>, so its elements keep whatever generic form Gson picks for
 * them.
 */
package smrt.media.wink.jetpack.data.remote.model

import com.google.gson.annotations.SerializedName as JsonKey

data class StationHorizontalListModel(
    @JsonKey("data")
    val data: List<Data>,
    @JsonKey("errors")
    val errors: List<ApiErrorResponse>?,
    @JsonKey("more")
    val more: Boolean?
) {
    /**
     * One list entry, holding distance, rating, review count and UTC offset as raw integers with
     * no conversion.
     */
    data class Data(
        @JsonKey("item_distance")
        val itemDistance: Int,
        @JsonKey("item_id")
        val itemId: Int,
        @JsonKey("item_image_url")
        val itemImageUrl: ItemImageUrl,
        @JsonKey("item_name")
        val itemName: String,
        @JsonKey("item_operating_periods")
        val itemOperatingPeriods: List<Any>,
        @JsonKey("item_rating")
        val itemRating: Int,
        @JsonKey("item_redirect_type")
        val itemRedirectType: String,
        @JsonKey("item_redirect_url")
        val itemRedirectUrl: String,
        @JsonKey("item_review_count")
        val itemReviewCount: Int,
        @JsonKey("utc_offset_minutes")
        val utcOffsetMinutes: Int
    ) {
        /**
         * Keeps two image URLs side by side, read from the en and zh keys.
         */
        data class ItemImageUrl(
            @JsonKey("en")
            val en: String,
            @JsonKey("zh")
            val zh: String
        )
    }
}
