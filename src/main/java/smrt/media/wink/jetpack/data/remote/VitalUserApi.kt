/*
 * Declares the user profile read, profile update and account-deletion request endpoints as
 * suspending Retrofit calls. None takes an Authorization parameter, so any token these calls need
 * has to be added outside these declarations.
 */
package smrt.media.wink.jetpack.data.remote

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import smrt.media.wink.jetpack.data.remote.model.request.UpdateUserProfileRequest
import smrt.media.wink.jetpack.data.remote.model.response.MessageResponseModel
import smrt.media.wink.jetpack.data.remote.model.response.UserProfileResponse
import smrt.media.wink.jetpack.data.remote.model.response.VitalApiResponse

interface VitalUserApi {
    @GET("/v1/user/profile")
    suspend fun getUserProfile(): Response<VitalApiResponse<UserProfileResponse>>

    @PUT("/v1/user/profile")
    suspend fun updateUserProfile(@Body updateUserProfileRequest: UpdateUserProfileRequest): Response<VitalApiResponse<MessageResponseModel>>

    /**
     * Sends no body, so the PUT on this path is the whole request.
     */
    @PUT("/v1/user/account/request-deletion")
    suspend fun requestAccountDeletion(): Response<VitalApiResponse<MessageResponseModel>>

}
