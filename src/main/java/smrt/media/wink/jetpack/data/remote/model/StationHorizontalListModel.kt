package smrt.media.wink.jetpack.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Only data is non-null; errors and more are declared nullable, so code reading them must handle
 * null.
 */
data class StationHorizontalListModel(
    @SerializedName("data")
    val data: List<Data>,
    @SerializedName("errors")
    val errors: List<ApiErrorResponse>?,
    @SerializedName("more")
    val more: Boolean?
) {
    /**
     * itemOperatingPeriods is List<Any>, so elements need a type check before use.
     * utcOffsetMinutes counts minutes, e.g. 480 means UTC+8.
     */
    data class Data(
        @SerializedName("item_distance")
        val itemDistance: Int,
        @SerializedName("item_id")
        val itemId: Int,
        @SerializedName("item_image_url")
        val itemImageUrl: ItemImageUrl,
        @SerializedName("item_name")
        val itemName: String,
        @SerializedName("item_operating_periods")
        val itemOperatingPeriods: List<Any>,
        @SerializedName("item_rating")
        val itemRating: Int,
        @SerializedName("item_redirect_type")
        val itemRedirectType: String,
        @SerializedName("item_redirect_url")
        val itemRedirectUrl: String,
        @SerializedName("item_review_count")
        val itemReviewCount: Int,
        @SerializedName("utc_offset_minutes")
        val utcOffsetMinutes: Int
    ) {
        /**
         * Image URLs keyed by language code; both en and zh are non-null.
         */
        data class ItemImageUrl(
            @SerializedName("en")
            val en: String,
            @SerializedName("zh")
            val zh: String
        )
    }
}
