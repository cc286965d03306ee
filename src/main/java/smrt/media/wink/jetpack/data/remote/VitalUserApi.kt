package smrt.media.wink.jetpack.data.remote

import hw.z_2
import lw.a_2
import lw.f_2
import lw.p_2
import smrt.media.wink.jetpack.data.remote.model.request.UpdateUserProfileRequest
import smrt.media.wink.jetpack.data.remote.model.response.MessageResponseModel
import smrt.media.wink.jetpack.data.remote.model.response.UserProfileResponse
import smrt.media.wink.jetpack.data.remote.model.response.VitalApiResponse

/**
 * None of these calls takes an Authorization argument or declares a Content-Type header, unlike
 * the JSON calls in the other interfaces.
 */
interface VitalUserApi {
    @f_2("/v1/user/profile")
    suspend fun getUserProfile(): z_2<VitalApiResponse<UserProfileResponse>>

    /**
     * This uses the same path as getUserProfile; only the annotation tells the two apart.
     */
    @p_2("/v1/user/profile")
    suspend fun updateUserProfile(@a_2 updateUserProfileRequest: UpdateUserProfileRequest): z_2<VitalApiResponse<MessageResponseModel>>

    /**
     * This sends no body; the path alone makes the request.
     */
    @p_2("/v1/user/account/request-deletion")
    suspend fun requestAccountDeletion(): z_2<VitalApiResponse<MessageResponseModel>>

}
