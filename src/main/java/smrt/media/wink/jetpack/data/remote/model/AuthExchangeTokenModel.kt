/*
 * Carries the token string read from the JSON key auth_token.
 */
package smrt.media.wink.jetpack.data.remote.model

import com.google.gson.annotations.SerializedName

data class AuthExchangeTokenModel(
    @field:SerializedName("auth_token") val authToken: String
)
