/*
 * Holds the auth API, the token storage and the dispatcher used for auth calls. Each call is built
 * as a small command object that holds this store and its request. Some are run directly as
 * suspend calls. Others go through dispatchWithCustomErrorResponse with a label and a parser for
 * error bodies.
 */
package app.repository

import app.api.ApiDispatcher
import app.data.repository.JwtTokenDataSource
import app.remote.VitalAuthApiHolder
import smrt.media.wink.jetpack.data.remote.model.AuthExchangeTokenModel
import smrt.media.wink.jetpack.data.remote.model.GoogleSsoLoginModel
import smrt.media.wink.jetpack.data.remote.model.request.ForgotPasswordRequest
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
            // The last argument records the save time in wall-clock milliseconds next to the
            // tokens.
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

    /** Exchanges a legacy customer token for JWTs. */
    suspend fun authExchangeToken(model: AuthExchangeTokenModel) = AuthExchangeTokenSuspend(this, model)()

    /**
     * This is not suspending. The suspend invoke is passed as a function reference, and the
     * dispatcher decides how and when it runs.
     */
    fun googleSsoLogin(model: GoogleSsoLoginModel) = sessionCache.dispatchWithCustomErrorResponse(
        GoogleSsoLoginSuspend(this, model)::invoke, "Google SSO Login", AuthResponseParser)

    /**
     * MessageResponseParser reads failures here, while Google SSO uses AuthResponseParser.
     */
    fun userForgotPassword(request: ForgotPasswordRequest) = sessionCache.dispatchWithCustomErrorResponse(
        ForgotPasswordSuspend(this, request)::invoke, "Forgot Password", MessageResponseParser)
}
