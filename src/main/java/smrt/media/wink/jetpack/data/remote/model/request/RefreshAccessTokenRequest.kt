/*
 * Wraps one refresh token, sent under the JSON key refresh_token.
 */
package smrt.media.wink.jetpack.data.remote.model.request

import com.google.gson.annotations.SerializedName

data class RefreshAccessTokenRequest(
    @SerializedName("refresh_token")
    val refreshToken: String
)
