package app.repository

import app.api.ApiDispatcher
import app.data.repository.JwtTokenDataSource
import app.remote.VitalAuthApiHolder
import smrt.media.wink.jetpack.data.remote.model.response.UserAuthenticateInfoModel

class UserAuthSessionStore(
    val api: VitalAuthApiHolder,
    val tokenManager: JwtTokenDataSource,
    val sessionCache: ApiDispatcher,
) {

    /**
     * Hands every token field to the token manager in one call. The argument order must match
     * updateData.
     */
    suspend fun saveAuthInfo(data: UserAuthenticateInfoModel) {
        with(data) {
            tokenManager.updateData(
                authToken,
                accessToken,
                expiresIn,
                refreshExpiresIn,
                refreshToken,
                tokenType,
                sessionState,
                System.currentTimeMillis(),
            )
        }
    }
}
