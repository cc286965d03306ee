package smrt.media.wink.jetpack.data.remote.model

import com.google.gson.annotations.SerializedName as b_2

data class StationHeaderModel(
    @b_2("data")
    val data: List<Data>,
    @b_2("errors")
    val errors: List<ApiErrorResponse>?,
    @b_2("more")
    val more: Boolean?
) {
    /**
     * isOperating is nullable, so null means the status is unknown and must not be read as false.
     */
    data class Data(
        @b_2("codes")
        val codes: List<Code>,
        @b_2("id")
        val id: String,
        @b_2("latitude")
        val latitude: Double,
        @b_2("longitude")
        val longitude: Double,
        @b_2("name")
        val name: Name,
        @b_2("photos")
        val photos: List<Photo>,
        @b_2("shop_url")
        val shopUrl: String,
        @b_2("amenities")
        val amenities: List<Amenities>,
        @b_2("is_operating")
        val isOperating: Boolean?
    ) {
        data class Code(
            @b_2("code")
            val code: String,
            @b_2("line")
            val line: String,
            @b_2("number")
            val number: Int
        )

        data class Name(
            @b_2("en")
            val en: String
        )

        /**
         * authorUrl falls back to an empty string when the constructor is called without it, so
         * callers should test for emptiness rather than null.
         */
        data class Photo(
            @b_2("author_name")
            val authorName: String,
            @b_2("author_url")
            val authorUrl: String = "",
            @b_2("url")
            val url: Url
        ) {
            data class Url(
                @b_2("en")
                val en: String
            )
        }


        /**
         * Unlike Photo.url, url may be null, so an amenity can have no link.
         */
        data class Amenities(
            @b_2("description")
            val description: String,
            @b_2("url")
            val url: String?,
            @b_2("type")
            val type: String
        )
    }
}
