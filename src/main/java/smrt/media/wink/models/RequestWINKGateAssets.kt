/*
 * Request body whose only field, authToken, Moshi handles through a generated adapter.
 */
package smrt.media.wink.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestWINKGateAssets(var authToken: String)
