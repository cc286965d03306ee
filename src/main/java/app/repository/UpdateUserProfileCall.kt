/*
 * Binds one profile update request to a suspend function object; each invocation sends that
 * request through the user API and returns the raw Retrofit response, leaving status checks to the
 * caller.
 */
package app.repository

import smrt.media.wink.jetpack.data.remote.model.request.UpdateUserProfileRequest
import kotlin.coroutines.Continuation
import retrofit2.Response
import smrt.media.wink.jetpack.data.remote.model.response.MessageResponseModel
import smrt.media.wink.jetpack.data.remote.model.response.VitalApiResponse

class UpdateUserProfileCall(private val repository: ProfileApi,private val request: UpdateUserProfileRequest, completion: Continuation<*>? = null) : suspend () -> Response<VitalApiResponse<MessageResponseModel>> {
    override suspend fun invoke(

    ) = repository.userApi.vitalUserApi.updateUserProfile(request)
}
