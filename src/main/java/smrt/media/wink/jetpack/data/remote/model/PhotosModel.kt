/*
 * Wraps a Gson-parsed response of photo strings, with an optional error list and a nullable more
 * flag.
 */
package smrt.media.wink.jetpack.data.remote.model

import com.google.gson.annotations.SerializedName

data class PhotosModel(
        @SerializedName("data") val data : List<String>,
        @SerializedName("errors") val errors : List<ApiErrorResponse>?,
        @SerializedName("more") val more : Boolean?
)
