package smrt.media.wink.jetpack.data.remote.model.request

import uj.b_2

/**
 * The refresh token is required, so this request cannot be built without one.
 */
data class RefreshAccessTokenRequest(
    @b_2("refresh_token")
    val refreshToken: String
)
