package smrt.media.wink.jetpack.data.remote.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Only data is non-null, so errors and more need null checks.
 */
data class PhotosModel(
        @b_2("data") val data : List<String>,
        @b_2("errors") val errors : List<ApiErrorResponse>?,
        @b_2("more") val more : Boolean?
)
