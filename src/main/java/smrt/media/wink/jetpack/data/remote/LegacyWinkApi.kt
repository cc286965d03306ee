package smrt.media.wink.jetpack.data.remote

import retrofit2.Call as b_2
import retrofit2.Response as z_2
import retrofit2.http.Body as a_2
import retrofit2.http.Headers as k_2
import retrofit2.http.POST as o_2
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

/**
 * These paths have no leading slash, unlike the other API interfaces. The numeric suffixes such as
 * 105 and 106 are part of the server path, so changing them targets a different endpoint.
 */
interface LegacyWinkApi {
    @k_2(value = ["Content-Type: application/json"])
    @o_2("UserService.svc/UserAccountBalance2")
    suspend fun getUserBalance(@a_2 user: User): z_2<UserBalance>

    /**
     * Unlike every other method here, this is not a suspend function and returns b_2, so callers
     * have to run it themselves and can't simply await it in a coroutine.
     */
    @k_2(value = ["Content-Type: application/json"])
    @o_2("UserService.svc/User_Profile_Ver105")
    fun getUserProfile(@a_2 user: User): b_2<Profile>

    /**
     * The Void result means the response body carries no value to read, so only the response
     * status is of use.
     */
    @k_2(value = ["Content-Type: application/json"])
    @o_2("UserService.svc/insert_push_device_token_with_customer_id_106")
    suspend fun updateDeviceToken(@a_2 deviceInfo: PushNotificationData): z_2<Void>

    @k_2(value = ["Content-Type: application/json"])
    @o_2("UserService.svc/staffsignin")
    suspend fun associateLogin(@a_2 staffData: UserLoginInfo): z_2<ResponseUserAction>

    @k_2(value = ["Content-Type: application/json"])
    @o_2("WcfService/CampaginService.svc/GetPointByQRScan_App105")
    suspend fun getQRPoint(@a_2 qrInfo: RequestQRScan): z_2<ResponseQRScan>

    /**
     * This and the full-page call send the same request and return the same App_Ads type; only the
     * path decides which ad placement comes back.
     */
    @k_2(value = ["Content-Type: application/json"])
    @o_2("WcfService/MerchantService.svc/getfooteradsbycategory")
    suspend fun getCatfishAdsContent(@a_2 requestFullPage: RequestFullPage): z_2<App_Ads>

    @k_2(value = ["Content-Type: application/json"])
    @o_2("WcfService/MerchantService.svc/getfullpagebycategory")
    suspend fun getFullPageAdsContent(@a_2 requestFullPage: RequestFullPage): z_2<App_Ads>

    /**
     * The same WinkPointPromotion type is both sent and returned.
     */
    @k_2(value = ["Content-Type: application/json"])
    @o_2("WcfService/MerchantService.svc/AuthWINKTreats")
    suspend fun authWinkTreats(@a_2 winkPointPromotion: WinkPointPromotion): z_2<WinkPointPromotion>

    @k_2(value = ["Content-Type: application/json"])
    @o_2("WcfService/MerchantService.svc/AuthWINKPlay")
    suspend fun authWinkPlay(@a_2 winkPointPromotion: WinkPointPromotion): z_2<WinkPointPromotion>

    @k_2(value = ["Content-Type: application/json"])
    @o_2("UserService.svc/track_fullpage_catfish_ads")
    suspend fun trackAds(@a_2 adTrackerData: FullPage_Catfish_AdsTrackerData): z_2<Void>

    @k_2(value = ["Content-Type: application/json"])
    @o_2("UserService.svc/customer_sign_out_by_device_token")
    suspend fun signOut(@a_2 requestSignOut: Request_CustomerSignOut): z_2<Response_CustomerSignOut>

}
