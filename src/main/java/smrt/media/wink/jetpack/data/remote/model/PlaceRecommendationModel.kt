package smrt.media.wink.jetpack.data.remote.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every property is non-null and has no default, so the constructor needs all three, including the
 * error list and the more flag.
 */
data class PlaceRecommendationModel(
    @field:b_2("data")
    val data: Data,
    @field:b_2("errors")
    val errors: List<Any>,
    @field:b_2("more")
    val more: Boolean
) {
    data class Data(
        @field:b_2("created_at")
        val createdAt: String,
        @field:b_2("filter")
        val filter: String,
        @field:b_2("id")
        val id: String,
        @field:b_2("items")
        val items: List<Item>,
        @field:b_2("updated_at")
        val updatedAt: String,
        @field:b_2("version")
        val version: String
    ) {
        /**
         * Each item carries a place-shaped detail whatever its item type string says, so any item
         * type must fit the ItemDetail fields.
         */
        data class Item(
            @field:b_2("item_detail")
            val itemDetail: ItemDetail,
            @field:b_2("item_id")
            val itemId: String,
            @field:b_2("item_type")
            val itemType: String,
            @field:b_2("rank")
            val rank: Int
        ) {
            /**
             * The UTC offset is a whole number of minutes, so an offset of 540 is nine hours ahead
             * of UTC.
             */
            data class ItemDetail(
                @field:b_2("always_open")
                val alwaysOpen: Boolean,

                @field:b_2("country")
                val country: String,
                @field:b_2("formatted_address")
                val formattedAddress: String,
                @field:b_2("id")
                val id: String,
                @field:b_2("is_blacklisted")
                val isBlacklisted: Boolean,
                @field:b_2("label_groups")
                val labelGroups: List<LabelGroup>,
                @field:b_2("latitude")
                val latitude: Double,
                @field:b_2("link_type")
                val linkType: String,
                @field:b_2("link_url")
                val linkUrl: String,
                @field:b_2("longitude")
                val longitude: Double,
                @field:b_2("name")
                val name: String,
                @field:b_2("operating_hours")
                val operatingHours: List<OperatingHourModel>,
                @field:b_2("place_id")
                val placeId: String,
                @field:b_2("rating")
                val rating: Double,
                @field:b_2("review_count")
                val reviewCount: Int,
                @field:b_2("utc_offset_minutes")
                val utcOffsetMinutes: Int
            ) {
                data class LabelGroup(
                    @field:b_2("id")
                    val id: String,
                    @field:b_2("name")
                    val name: String
                )
            }
        }
    }
}
