/*
 * Wraps the user API's account deletion call in a suspend function object that returns the raw
 * Retrofit response.
 */
package app.repository

import retrofit2.Response
import smrt.media.wink.jetpack.data.remote.model.response.MessageResponseModel
import smrt.media.wink.jetpack.data.remote.model.response.VitalApiResponse

class AccountDeletionRequest(private val repository: ProfileApi) : suspend () -> Response<VitalApiResponse<MessageResponseModel>> {
    override suspend fun invoke(

    ) = repository.userApi.vitalUserApi.requestAccountDeletion()
}
