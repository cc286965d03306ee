/*
 * Generic envelope that wraps a typed data payload with an optional message, timestamp and field
 * errors.
 */
package smrt.media.wink.jetpack.data.remote.model.response

import com.google.gson.annotations.SerializedName

data class VitalApiResponse<T>(
    val data: T,
    val message: String?,
    val timestamp: String?,
    @field:SerializedName("field_errors")
    val fieldErrors: Any?
)
