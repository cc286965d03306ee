package smrt.media.wink.jetpack.data.remote.model.response

import com.google.gson.annotations.SerializedName as b_2

/**
 * Unlike the other properties, lastRefreshIn carries no b_2 key and is nullable.
 */
data class UserAuthenticateInfoModel(
    @field:b_2("auth_token") val authToken: String,
    @field:b_2("access_token") val accessToken: String,
    @field:b_2("expires_in") val expiresIn: Int,
    @field:b_2("refresh_expires_in") val refreshExpiresIn: Int,
    @field:b_2("refresh_token") val refreshToken: String,
    @field:b_2("token_type") val tokenType: String,
    @field:b_2("session_state") val sessionState: String,
    val lastRefreshIn: Long?
)
