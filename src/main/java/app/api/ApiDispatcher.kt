/*
 * Wraps Retrofit calls into flows that emit Loading first and then a Success or Failure result.
 * The authenticated path runs the call and, on a first 401, asks refreshSession to exchange the
 * stored refresh token. That saves the new tokens through the token data source and then runs the
 * same call once more. The plain path runs the call on the IO dispatcher and maps its status
 * without any refresh. Both paths turn an exception thrown upstream into a Failure with a generic
 * localized message and a null code.
 */
package app.api

import android.content.Context
import com.newrelic.com.google.gson.Gson
import retrofit2.Response
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import smrt.media.wink.R
import smrt.media.wink.jetpack.data.remote.model.request.RefreshAccessTokenRequest
import smrt.media.wink.jetpack.data.remote.model.response.UserAuthenticateInfoModel
import smrt.media.wink.jetpack.data.remote.model.response.VitalApiResponse
import app.remote.JwtTokenApiHolder
import app.data.repository.JwtTokenDataSource

/**
 * Dispatches API calls as flows of [FlowResult], refreshing the session on an unauthorized response.
 */
class ApiDispatcher(
    private val context: Context,
    private val tokenManager: JwtTokenDataSource,
    private val authService: JwtTokenApiHolder
) {
    /** Refreshes the access token with the stored refresh token and saves the new session on success. */
    private suspend fun refreshSession(): Response<VitalApiResponse<UserAuthenticateInfoModel>>? {
        // An empty stored refresh token returns null before any network call, and the caller then
        // reports the original 401 as a plain failure.
        val currentRefreshToken = tokenManager.getRefreshJwt().ifEmpty { return null }
        val request = RefreshAccessTokenRequest(currentRefreshToken)

        val response = authService.jwtTokenApi.refreshAccessToken(request)
        if (response.isSuccessful) {
            // Tokens are saved only when the status is 2xx and both body and data are non-null,
            // stamped with the current wall-clock time.
            response.body()?.data?.let {
                tokenManager.updateData(
                    it.authToken,
                    it.accessToken,
                    it.expiresIn,
                    it.refreshExpiresIn,
                    it.refreshToken,
                    it.tokenType,
                    it.sessionState,
                    System.currentTimeMillis()
                )
            }
        }
        // The response is returned whatever its status, so the caller can branch on its code.
        return response
    }

    /**
     * Executes an authenticated API call, auto-refreshes access token on first 401, then retries once.
     */
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun <T> dispatchWithAuthenticator(
        fetchBlock: suspend () -> Response<T>,
        identifier: String,
        deserializeErrorMessage: (Response<T>) -> Pair<T?, String>
    ): Flow<FlowResult<T>> = flow<FlowResult<T>> {
        // Loading comes before the first call, so collectors see it ahead of any result.
        emit(FlowResult.Loading())

        // retryAttempt is both the loop condition and the marker that a refresh already happened,
        // so a second 401 skips refreshing and reaches the generic failure branch.
        var retryAttempt = false
        do {
            val response = fetchBlock()
            if (AuthSuccessCheck(response)) {
                emit(FlowResult.Success(response.body()))
                retryAttempt = false
            } else {
                // Example: the first call gets 401 and the refresh answers 200, so the call
                // repeats; if the repeat also gets 401, retryAttempt is true and that response
                // goes through deserializeErrorMessage.
                if (response.raw().code == 401 && !retryAttempt) {
                    // Without a refresh token the 401 is reported as a plain error and the loop
                    // ends with retryAttempt still false.
                    val sessionRefresh = refreshSession()
                    if (sessionRefresh == null) {
                        val errorMessageData = deserializeErrorMessage(response)
                        emit(
                            FlowResult.Failure(
                                errorMessageData.first,
                                errorMessageData.second,
                                response.raw().code,
                                false
                            )
                        )
                        continue
                    }
                    val rawResponse = sessionRefresh.raw()
                    // Refresh statuses outside 400..599 lead to one more run of fetchBlock with
                    // the tokens just saved.
                    when (rawResponse.code) {
                        in 400..599 -> {
                            // The error body is parsed with Gson into the shared response
                            // envelope; an exception while parsing ends in the catch handler's
                            // generic failure.
                            val errorModel = Gson()
                                .fromJson(
                                    sessionRefresh.errorBody()?.charStream(),
                                    VitalApiResponse::class.java
                                ) as VitalApiResponse<UserAuthenticateInfoModel>
                            val errorMessage = errorModel.message ?: rawResponse.message
                            val errorCode = rawResponse.code

                            // The last flag is true only for a 400 from the refresh endpoint;
                            // retryAttempt stays false, so the loop ends here.
                            emit(
                                FlowResult.Failure(
                                    null,
                                    errorMessage,
                                    errorCode,
                                    errorCode == 400
                                )
                            )
                        }

                        else -> retryAttempt = true
                    }
                } else {
                    val errorMessageData = deserializeErrorMessage(response)
                    emit(
                        FlowResult.Failure(
                            errorMessageData.first,
                            errorMessageData.second,
                            response.raw().code,
                            false
                        )
                    )
                    // Clearing the flag ends the loop after reporting, including when this is the
                    // response of the single retry.
                    retryAttempt = false
                }
            }
        } while (retryAttempt)
    }.catch {
        // Only exceptions from upstream are caught here; the emitted Failure carries no data and
        // no status code.
        emit(
            FlowResult.Failure(
                null,
                context.getString(R.string.generic_error_message_primary),
                null,
                false
            )
        )
    }

    /**
     * Dispatches request via standard success check without auth refresh flow.
     * The call itself runs on the IO dispatcher.
     */
    @Suppress("UNUSED_PARAMETER")
    fun <T> dispatchWithCustomErrorResponse(
        fetchBlock: suspend () -> Response<T>,
        identifier: String,
        deserializeErrorMessage: (Response<T>) -> Pair<T?, String>
    ): Flow<FlowResult<T>> = flow<FlowResult<T>> {
        emit(FlowResult.Loading())
        // The inner flow with flowOn moves only fetchBlock onto the IO dispatcher; status mapping
        // and emission stay on the collector's context.
        flow { emit(fetchBlock()) }
            .flowOn(Dispatchers.IO)
            .collect { response ->
                if (PlainSuccessCheck(response)) {
                    emit(FlowResult.Success(response.body()))
                } else {
                    // Non-2xx responses take data and message from the caller's deserializer,
                    // paired with the raw HTTP code.
                    val errorMessageData = deserializeErrorMessage(response)
                    emit(
                        FlowResult.Failure(
                            errorMessageData.first,
                            errorMessageData.second,
                            response.raw().code,
                            false
                        )
                    )
                }
            }
    }.catch {
        emit(
            FlowResult.Failure(
                null,
                context.getString(R.string.generic_error_message_primary),
                null,
                false
            )
        )
    }

    companion object {
        /** dispatchWithAuthenticator on [dispatcher], in the static form the profile screen calls. */
        @JvmStatic
        fun <T> safeApiCall(
            dispatcher: ApiDispatcher,
            fetchBlock: suspend () -> Response<T>,
            identifier: String,
            deserializeErrorMessage: (Response<T>) -> Pair<T?, String>
        ): Flow<FlowResult<T>> = dispatcher.dispatchWithAuthenticator(fetchBlock, identifier, deserializeErrorMessage)
    }
}
