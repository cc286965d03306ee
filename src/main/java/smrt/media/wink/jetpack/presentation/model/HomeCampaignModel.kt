/*
 * Models a JSON response of home-screen campaigns read through Gson's SerializedName mapping: an
 * envelope holds campaign groups, each group holds display items, and each item points at a
 * resource. The nested classes mirror the JSON nesting, and each annotation binds a property to
 * its snake_case key.
 */
package smrt.media.wink.jetpack.presentation.model

import com.google.gson.annotations.SerializedName

/**
 * Top-level envelope; only data is non-nullable, while errors and more are nullable.
 */
data class HomeCampaignModel(
    @SerializedName("data")
    val data: List<Data>,
    @SerializedName("errors")
    val errors: List<Any?>?,
    @SerializedName("more")
    val more: Boolean?
) {
    /**
     * Display dates stay raw strings; nothing here parses or compares them.
     */
    data class Data(
        @SerializedName("display_end_date")
        val displayEndDate: String?,
        @SerializedName("display_start_date")
        val displayStartDate: String?,
        @SerializedName("display_type")
        val displayType: String,
        @SerializedName("id")
        val id: String,
        @SerializedName("items")
        val items: List<Item>,
        @SerializedName("name")
        val name: String
    ) {
        /**
         * Priority is a Double here, but no ordering is applied in this class.
         */
        data class Item(
            @SerializedName("display_end_date")
            val displayEndDate: String?,
            @SerializedName("display_start_date")
            val displayStartDate: String?,
            @SerializedName("id")
            val id: String,
            @SerializedName("photo_url")
            val photoUrl: PhotoUrl,
            @SerializedName("priority")
            val priority: Double,
            @SerializedName("resource_params")
            val resourceParams: ResourceParams?,
            @SerializedName("resource_type")
            val resourceType: String,
            @SerializedName("resource_url")
            val resourceUrl: String?,
            @SerializedName("title")
            val title: Title
        ) {
            /**
             * Only the "en" key is mapped, so Gson skips any other language keys in this object.
             */
            data class PhotoUrl(
                @SerializedName("en")
                val en: String
            )

            data class Title(
                @SerializedName("en")
                val en: String
            )

            /**
             * Nullable on Item, so callers must check for null before reading id or name.
             */
            data class ResourceParams(
                @SerializedName("id")
                val id: String,
                @SerializedName("name")
                val name: String
            )
        }
    }
}
