/*
 * Declares the older user, campaign and merchant service endpoints as Retrofit POST calls that
 * each send one JSON body and return the server's typed reply. No path has a leading slash, so
 * Retrofit resolves each one under the base URL's path. Most methods suspend and yield Response,
 * so callers can check the HTTP status before reading a body that may be null.
 */
package smrt.media.wink.jetpack.data.remote

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import smrt.media.wink.models.App_Ads
import smrt.media.wink.models.FullPage_Catfish_AdsTrackerData
import smrt.media.wink.models.Profile
import smrt.media.wink.models.PushNotificationData
import smrt.media.wink.models.RequestFullPage
import smrt.media.wink.models.RequestQRScan
import smrt.media.wink.models.Request_CustomerSignOut
import smrt.media.wink.models.ResponseQRScan
import smrt.media.wink.models.ResponseUserAction
import smrt.media.wink.models.Response_CustomerSignOut
import smrt.media.wink.models.User
import smrt.media.wink.models.UserBalance
import smrt.media.wink.models.UserLoginInfo
import smrt.media.wink.models.WinkPointPromotion

interface LegacyWinkApi {
    /**
     * Sends the User as the body and returns UserBalance; Response.body() is null when the status
     * is not 2xx.
     */
    @Headers(value = ["Content-Type: application/json"])
    @POST("UserService.svc/UserAccountBalance2")
    suspend fun getUserBalance(@Body user: User): Response<UserBalance>

    /**
     * Unlike every other method here, this is not a suspend function and returns Call, so callers
     * have to run it themselves and can't simply await it in a coroutine.
     */
    @Headers(value = ["Content-Type: application/json"])
    @POST("UserService.svc/User_Profile_Ver105")
    fun getUserProfile(@Body user: User): Call<Profile>

    /**
     * Response<Void> carries no body, so success can only be judged from isSuccessful or the
     * status code.
     */
    @Headers(value = ["Content-Type: application/json"])
    @POST("UserService.svc/insert_push_device_token_with_customer_id_106")
    suspend fun updateDeviceToken(@Body deviceInfo: PushNotificationData): Response<Void>

    @Headers(value = ["Content-Type: application/json"])
    @POST("UserService.svc/staffsignin")
    suspend fun associateLogin(@Body staffData: UserLoginInfo): Response<ResponseUserAction>

    @Headers(value = ["Content-Type: application/json"])
    @POST("WcfService/CampaginService.svc/GetPointByQRScan_App105")
    suspend fun getQRPoint(@Body qrInfo: RequestQRScan): Response<ResponseQRScan>

    /**
     * Shares the RequestFullPage and App_Ads types with getFullPageAdsContent; only the endpoint
     * differs, so the same request object can be sent to either.
     */
    @Headers(value = ["Content-Type: application/json"])
    @POST("WcfService/MerchantService.svc/getfooteradsbycategory")
    suspend fun getCatfishAdsContent(@Body requestFullPage: RequestFullPage): Response<App_Ads>

    @Headers(value = ["Content-Type: application/json"])
    @POST("WcfService/MerchantService.svc/getfullpagebycategory")
    suspend fun getFullPageAdsContent(@Body requestFullPage: RequestFullPage): Response<App_Ads>

    /**
     * Request and reply are both WinkPointPromotion, so one type serves as input and output;
     * authWinkPlay has the same shape.
     */
    @Headers(value = ["Content-Type: application/json"])
    @POST("WcfService/MerchantService.svc/AuthWINKTreats")
    suspend fun authWinkTreats(@Body winkPointPromotion: WinkPointPromotion): Response<WinkPointPromotion>

    @Headers(value = ["Content-Type: application/json"])
    @POST("WcfService/MerchantService.svc/AuthWINKPlay")
    suspend fun authWinkPlay(@Body winkPointPromotion: WinkPointPromotion): Response<WinkPointPromotion>

    /**
     * Returns no body, so, as with updateDeviceToken, only the status shows whether the tracking
     * data was accepted.
     */
    @Headers(value = ["Content-Type: application/json"])
    @POST("UserService.svc/track_fullpage_catfish_ads")
    suspend fun trackAds(@Body adTrackerData: FullPage_Catfish_AdsTrackerData): Response<Void>

    @Headers(value = ["Content-Type: application/json"])
    @POST("UserService.svc/customer_sign_out_by_device_token")
    suspend fun signOut(@Body requestSignOut: Request_CustomerSignOut): Response<Response_CustomerSignOut>

}
