/*
 * Maps a JSON response onto nested Kotlin data classes for Gson. The outer model wraps a list of
 * station records with a nullable error list and a nullable more flag, and each record nests its
 * codes, its name, its photos and its amenities. Each SerializedName gives the JSON key that Gson
 * reads, so a Kotlin name can differ from its key, as shopUrl reads shop_url.
 */
package smrt.media.wink.jetpack.data.remote.model

import com.google.gson.annotations.SerializedName

data class StationHeaderModel(
    @SerializedName("data")
    val data: List<Data>,
    @SerializedName("errors")
    val errors: List<ApiErrorResponse>?,
    @SerializedName("more")
    val more: Boolean?
) {
    /**
     * latitude and longitude are plain Doubles, while isOperating is a nullable Boolean.
     */
    data class Data(
        @SerializedName("codes")
        val codes: List<Code>,
        @SerializedName("id")
        val id: String,
        @SerializedName("latitude")
        val latitude: Double,
        @SerializedName("longitude")
        val longitude: Double,
        @SerializedName("name")
        val name: Name,
        @SerializedName("photos")
        val photos: List<Photo>,
        @SerializedName("shop_url")
        val shopUrl: String,
        @SerializedName("amenities")
        val amenities: List<Amenities>,
        @SerializedName("is_operating")
        val isOperating: Boolean?
    ) {
        data class Code(
            @SerializedName("code")
            val code: String,
            @SerializedName("line")
            val line: String,
            @SerializedName("number")
            val number: Int
        )

        data class Name(
            @SerializedName("en")
            val en: String
        )

        /**
         * authorUrl has an empty-string default in the Kotlin constructor, and url is a nested
         * object with an en field, shaped like Name.
         */
        data class Photo(
            @SerializedName("author_name")
            val authorName: String,
            @SerializedName("author_url")
            val authorUrl: String = "",
            @SerializedName("url")
            val url: Url
        ) {
            data class Url(
                @SerializedName("en")
                val en: String
            )
        }


        /**
         * Only url is nullable among an amenity's fields.
         */
        data class Amenities(
            @SerializedName("description")
            val description: String,
            @SerializedName("url")
            val url: String?,
            @SerializedName("type")
            val type: String
        )
    }
}
