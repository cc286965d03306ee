package smrt.media.wink.jetpack.data.remote

import hw.z_2
import lw.a_2
import lw.k_2
import lw.o_2
import smrt.media.wink.jetpack.data.remote.model.request.RefreshAccessTokenRequest
import smrt.media.wink.jetpack.data.remote.model.response.UserAuthenticateInfoModel
import smrt.media.wink.jetpack.data.remote.model.response.VitalApiResponse

interface JwtTokenApi {
    /**
     * This returns the same UserAuthenticateInfoModel wrapper as login and sign-up, so one handler
     * can store the refreshed auth info.
     */
    @k_2(value = ["Content-Type: application/json"])
    @o_2("/v1/refresh-access-token")
    suspend fun refreshAccessToken(@a_2 refreshAccessTokenRequest: RefreshAccessTokenRequest): z_2<VitalApiResponse<UserAuthenticateInfoModel>>
}
