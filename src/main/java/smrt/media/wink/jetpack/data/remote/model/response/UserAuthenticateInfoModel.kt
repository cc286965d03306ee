package smrt.media.wink.jetpack.data.remote.model.response

import com.google.gson.annotations.SerializedName

/**
 * Unlike the other properties, lastRefreshIn carries no SerializedName key and is nullable.
 */
data class UserAuthenticateInfoModel(
    @field:SerializedName("auth_token") val authToken: String,
    @field:SerializedName("access_token") val accessToken: String,
    @field:SerializedName("expires_in") val expiresIn: Int,
    @field:SerializedName("refresh_expires_in") val refreshExpiresIn: Int,
    @field:SerializedName("refresh_token") val refreshToken: String,
    @field:SerializedName("token_type") val tokenType: String,
    @field:SerializedName("session_state") val sessionState: String,
    val lastRefreshIn: Long?
)
