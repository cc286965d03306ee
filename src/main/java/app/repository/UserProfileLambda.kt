/*
 * Wraps the profile request as a suspend function object, so it can go wherever a suspend () ->
 * Response is expected. Every invocation sends a new getUserProfile call.
 */
package app.repository

import kotlin.coroutines.Continuation
import retrofit2.Response
import smrt.media.wink.jetpack.data.remote.model.response.UserProfileResponse
import smrt.media.wink.jetpack.data.remote.model.response.VitalApiResponse

class UserProfileLambda(private val repository: ProfileApi, completion: Continuation<*>? = null) : suspend () -> Response<VitalApiResponse<UserProfileResponse>> {

    override suspend fun invoke() = repository.userApi.vitalUserApi.getUserProfile()
}
