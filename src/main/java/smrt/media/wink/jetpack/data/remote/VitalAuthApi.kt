package smrt.media.wink.jetpack.data.remote

import retrofit2.Response as z_2
import retrofit2.http.Body as a_2
import retrofit2.http.Headers as k_2
import retrofit2.http.POST as o_2
import smrt.media.wink.jetpack.data.remote.model.AuthExchangeTokenModel
import smrt.media.wink.jetpack.data.remote.model.GoogleSsoLoginModel
import smrt.media.wink.jetpack.data.remote.model.UserLoginModel
import smrt.media.wink.jetpack.data.remote.model.UserSignUpModel
import smrt.media.wink.jetpack.data.remote.model.request.ForgotPasswordRequest
import smrt.media.wink.jetpack.data.remote.model.response.MessageResponseModel
import smrt.media.wink.jetpack.data.remote.model.response.UserAuthenticateInfoModel
import smrt.media.wink.jetpack.data.remote.model.response.VitalApiResponse

/**
 * Login, sign-up, token exchange and Google sign-in all return
 * VitalApiResponse<UserAuthenticateInfoModel>, so one success path can handle any of them.
 */
interface VitalAuthApi {
    @k_2(value = ["Content-Type: application/json"])
    @o_2("/v1/login")
    suspend fun userLogin(@a_2 userLoginModel: UserLoginModel): z_2<VitalApiResponse<UserAuthenticateInfoModel>>

    @k_2(value = ["Content-Type: application/json"])
    @o_2("/v1/signup")
    suspend fun userSignUp(@a_2 userSignUpModel: UserSignUpModel): z_2<VitalApiResponse<UserAuthenticateInfoModel>>

    @k_2(value = ["Content-Type: application/json"])
    @o_2("/v1/auth/exchange-token")
    suspend fun authExchangeToken(@a_2 authExchangeTokenModel: AuthExchangeTokenModel): z_2<VitalApiResponse<UserAuthenticateInfoModel>>

    @k_2(value = ["Content-Type: application/json"])
    @o_2("/v1/social-auth/google")
    suspend fun googleSsoLogin(@a_2 googleSsoLoginModel: GoogleSsoLoginModel): z_2<VitalApiResponse<UserAuthenticateInfoModel>>

    /**
     * This returns only a message and no auth info, so it never signs the user in.
     */
    @k_2(value = ["Content-Type: application/json"])
    @o_2("/v1/forgot-password")
    suspend fun userForgotPassword(@a_2 forgotPasswordRequest: ForgotPasswordRequest): z_2<VitalApiResponse<MessageResponseModel>>
}
