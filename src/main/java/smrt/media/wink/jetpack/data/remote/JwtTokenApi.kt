/*
 * Posts a RefreshAccessTokenRequest and gets back a VitalApiResponse that wraps
 * UserAuthenticateInfoModel, in one suspending call.
 */
package smrt.media.wink.jetpack.data.remote

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import smrt.media.wink.jetpack.data.remote.model.request.RefreshAccessTokenRequest
import smrt.media.wink.jetpack.data.remote.model.response.UserAuthenticateInfoModel
import smrt.media.wink.jetpack.data.remote.model.response.VitalApiResponse

interface JwtTokenApi {
    /**
     * The leading slash makes the path absolute, so it replaces any path in the base URL instead
     * of being appended to it.
     */
    @Headers(value = ["Content-Type: application/json"])
    @POST("/v1/refresh-access-token")
    suspend fun refreshAccessToken(@Body refreshAccessTokenRequest: RefreshAccessTokenRequest): Response<VitalApiResponse<UserAuthenticateInfoModel>>
}
