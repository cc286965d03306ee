/*
 * Describes the JSON shape of a place recommendation response for Gson: an envelope holding the
 * payload, an error list and a more flag; a payload of ranked items; and, for each item, place
 * details with label groups. Gson fills each property through its backing field, because
 * @field:SerializedName places the JSON key on the field rather than on the constructor parameter.
 */
package smrt.media.wink.jetpack.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * The top-level envelope; errors is List<Any>, so Gson turns each element into generic maps,
 * lists, strings or numbers rather than into a typed error.
 */
data class PlaceRecommendationModel(
    @field:SerializedName("data")
    val data: Data,
    @field:SerializedName("errors")
    val errors: List<Any>,
    @field:SerializedName("more")
    val more: Boolean
) {
    data class Data(
        @field:SerializedName("created_at")
        val createdAt: String,
        @field:SerializedName("filter")
        val filter: String,
        @field:SerializedName("id")
        val id: String,
        @field:SerializedName("items")
        val items: List<Item>,
        @field:SerializedName("updated_at")
        val updatedAt: String,
        @field:SerializedName("version")
        val version: String
    ) {
        /**
         * One recommended entry, pairing its identifiers and integer rank with the full place
         * detail.
         */
        data class Item(
            @field:SerializedName("item_detail")
            val itemDetail: ItemDetail,
            @field:SerializedName("item_id")
            val itemId: String,
            @field:SerializedName("item_type")
            val itemType: String,
            @field:SerializedName("rank")
            val rank: Int
        ) {
            /**
             * Place detail as the server sends it; utc_offset_minutes is an offset from UTC in
             * minutes, for example 330 for UTC+5:30.
             */
            data class ItemDetail(
                @field:SerializedName("always_open")
                val alwaysOpen: Boolean,

                @field:SerializedName("country")
                val country: String,
                @field:SerializedName("formatted_address")
                val formattedAddress: String,
                @field:SerializedName("id")
                val id: String,
                @field:SerializedName("is_blacklisted")
                val isBlacklisted: Boolean,
                @field:SerializedName("label_groups")
                val labelGroups: List<LabelGroup>,
                @field:SerializedName("latitude")
                val latitude: Double,
                @field:SerializedName("link_type")
                val linkType: String,
                @field:SerializedName("link_url")
                val linkUrl: String,
                @field:SerializedName("longitude")
                val longitude: Double,
                @field:SerializedName("name")
                val name: String,
                @field:SerializedName("operating_hours")
                val operatingHours: List<OperatingHourModel>,
                @field:SerializedName("place_id")
                val placeId: String,
                @field:SerializedName("rating")
                val rating: Double,
                @field:SerializedName("review_count")
                val reviewCount: Int,
                @field:SerializedName("utc_offset_minutes")
                val utcOffsetMinutes: Int
            ) {
                // A label group, identified only by its id and name.
                data class LabelGroup(
                    @field:SerializedName("id")
                    val id: String,
                    @field:SerializedName("name")
                    val name: String
                )
            }
        }
    }
}
