package smrt.media.wink.jetpack.data.remote.model

import uj.b_2

/**
 * The only field, typed as a non-null String with no default.
 */
data class AuthExchangeTokenModel(
    @field:b_2("auth_token") val authToken: String
)
