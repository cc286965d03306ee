/*
 * Declares the sign-in, sign-up, token exchange, Google sign-in and password reset endpoints as
 * suspending JSON POST calls. The first four all answer with a VitalApiResponse that wraps
 * UserAuthenticateInfoModel, so one handler can process any of them. Password reset returns only a
 * MessageResponseModel. None of these declarations takes an Authorization header.
 */
package smrt.media.wink.jetpack.data.remote

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import smrt.media.wink.jetpack.data.remote.model.AuthExchangeTokenModel
import smrt.media.wink.jetpack.data.remote.model.GoogleSsoLoginModel
import smrt.media.wink.jetpack.data.remote.model.UserLoginModel
import smrt.media.wink.jetpack.data.remote.model.UserSignUpModel
import smrt.media.wink.jetpack.data.remote.model.request.ForgotPasswordRequest
import smrt.media.wink.jetpack.data.remote.model.response.MessageResponseModel
import smrt.media.wink.jetpack.data.remote.model.response.UserAuthenticateInfoModel
import smrt.media.wink.jetpack.data.remote.model.response.VitalApiResponse

interface VitalAuthApi {
    /**
     * The leading slash makes the path replace any path in the base URL.
     */
    @Headers(value = ["Content-Type: application/json"])
    @POST("/v1/login")
    suspend fun userLogin(@Body userLoginModel: UserLoginModel): Response<VitalApiResponse<UserAuthenticateInfoModel>>

    @Headers(value = ["Content-Type: application/json"])
    @POST("/v1/signup")
    suspend fun userSignUp(@Body userSignUpModel: UserSignUpModel): Response<VitalApiResponse<UserAuthenticateInfoModel>>

    @Headers(value = ["Content-Type: application/json"])
    @POST("/v1/auth/exchange-token")
    suspend fun authExchangeToken(@Body authExchangeTokenModel: AuthExchangeTokenModel): Response<VitalApiResponse<UserAuthenticateInfoModel>>

    /**
     * Sends a GoogleSsoLoginModel and gets back the same auth-info wrapper as userLogin.
     */
    @Headers(value = ["Content-Type: application/json"])
    @POST("/v1/social-auth/google")
    suspend fun googleSsoLogin(@Body googleSsoLoginModel: GoogleSsoLoginModel): Response<VitalApiResponse<UserAuthenticateInfoModel>>

    @Headers(value = ["Content-Type: application/json"])
    @POST("/v1/forgot-password")
    suspend fun userForgotPassword(@Body forgotPasswordRequest: ForgotPasswordRequest): Response<VitalApiResponse<MessageResponseModel>>
}
