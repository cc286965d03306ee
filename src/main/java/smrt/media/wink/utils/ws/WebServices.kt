/*
 * Declares the Retrofit contract for the app's backend. Each method maps to one relative endpoint
 * under UserService.svc or under WcfService's MerchantService.svc, CampaginService.svc and
 * SupportService.svc, and returns a Call whose body type the converter must decode.
 * Retrofit.create builds the implementation at runtime from these annotations, and the interface
 * keeps no state of its own. Every POST sends exactly one @Body model as JSON, and every GET takes
 * no argument. A returned Call does nothing until execute or enqueue runs it, and several request
 * models serve more than one endpoint, so a field change in one of them alters every request that
 * sends it.
 */
package smrt.media.wink.utils.ws

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

import java.util.ArrayList

import smrt.media.wink.models.App_Ads
import smrt.media.wink.models.Avatar
import smrt.media.wink.models.ContactUs
import smrt.media.wink.models.Delete_WINKs_news
import smrt.media.wink.models.FullPage_Catfish_AdsTrackerData
import smrt.media.wink.models.GetMobileIndustryLists
import smrt.media.wink.models.IndustryMerchantID
import smrt.media.wink.models.MerchantIndustryList
import smrt.media.wink.models.MerchantListContract
import smrt.media.wink.models.OnlinePartner
import smrt.media.wink.models.Profile
import smrt.media.wink.models.PushNotificationData
import smrt.media.wink.models.RequestCANID_TokenId
import smrt.media.wink.models.RequestConfirmeVoucherRedemption
import smrt.media.wink.models.RequestConfirmeVoucherRedemptionByBranchCode
import smrt.media.wink.models.RequestConvertPointToWink
import smrt.media.wink.models.RequestConvertWinkToEVoucher
import smrt.media.wink.models.RequestFullPage
import smrt.media.wink.models.RequestPromoBanner
import smrt.media.wink.models.RequestQRScan
import smrt.media.wink.models.RequestStaffForgetPassword
import smrt.media.wink.models.RequestUserUpdate
import smrt.media.wink.models.RequestVerifyWINKGateHit
import smrt.media.wink.models.RequestWINKAds
import smrt.media.wink.models.RequestWINKGateAssets
import smrt.media.wink.models.RequesteVoucherList_With_Duration
import smrt.media.wink.models.RequesteVoucherRedemption
import smrt.media.wink.models.RequesteVoucherVerificationByStaff
import smrt.media.wink.models.ResponseAccountStatus
import smrt.media.wink.models.ResponseActiveWINKGateCampaigns
import smrt.media.wink.models.ResponseCANID_list
import smrt.media.wink.models.ResponseCRUDAction
import smrt.media.wink.models.ResponseConfirmeVoucherRedemption
import smrt.media.wink.models.ResponseContactUs
import smrt.media.wink.models.ResponseConvertPointToWink
import smrt.media.wink.models.ResponseConvertWinkToeVoucher
import smrt.media.wink.models.ResponseCustomereVoucherList
import smrt.media.wink.models.ResponseIndustryList
import smrt.media.wink.models.ResponseMotoringListByAuth
import smrt.media.wink.models.ResponseNETSCANID
import smrt.media.wink.models.ResponseNetsRedemptionList
import smrt.media.wink.models.ResponsePromoBanner
import smrt.media.wink.models.ResponseQRScan
import smrt.media.wink.models.ResponseRateConversion
import smrt.media.wink.models.ResponseTopMerchant
import smrt.media.wink.models.ResponseUserAction
import smrt.media.wink.models.ResponseUserCANID
import smrt.media.wink.models.ResponseUserLoginAction
import smrt.media.wink.models.ResponseVerifyWINKGateHit
import smrt.media.wink.models.ResponseVoucherRedemption
import smrt.media.wink.models.Response_CustomerSignOut
import smrt.media.wink.models.Response_Message_iMOBCustomer
import smrt.media.wink.models.User
import smrt.media.wink.models.UserBalance
import smrt.media.wink.models.UserData
import smrt.media.wink.models.UserLoginInfo
import smrt.media.wink.models.UserPoints
import smrt.media.wink.models.UserRegisterData
import smrt.media.wink.models.VoucherList
import smrt.media.wink.models.WINK_news
import smrt.media.wink.models.WinkPointPromotion
import smrt.media.wink.models.eVoucherConvertion_Partners_Image_And_Name

/**
 * Every method carries a static Content-Type: application/json header. The paths have no leading
 * slash, so Retrofit appends them to the base URL's path. That base URL must therefore end with a
 * slash and sit above both UserService.svc and WcfService, since one Retrofit instance resolves
 * all of them.
 */
interface WebServices {

    // -------------------------------------Login and Registration-----------------------------------------------------//
    //(customer Login)
    @Headers("Content-Type: application/json")
    @POST("UserService.svc/final_wink_imob_signin_v004")
    fun getLoginInfo(@Body item: UserLoginInfo): Call<ResponseUserLoginAction>

    //(customer Login_Biometric_(Fingerprint or Face) authentication)
    @Headers("Content-Type: application/json")
    @POST("UserService.svc/biometric_login")
    fun getBiometricLoginInfo(@Body item: UserLoginInfo): Call<ResponseUserLoginAction>

    // (Customer SignUp)
    @Headers("Content-Type: application/json")
    @POST("UserService.svc/final_winkimob_register_with_canid_syn_withphone")
    fun signUp(@Body item: UserRegisterData): Call<ResponseUserAction>

    // ---------------------------------End Login and Registration---------------------------------------------------//


    //----------------------------------------User Profile-----------------------------------------------------------//
    @Headers("Content-Type: application/json")
    @POST("UserService.svc/User_Profile_Ver104")
    fun getUserProfile(@Body item: User): Call<Profile>


    /**
     * Sends the same RequestUserUpdate model as resetPassword and requestAccountDel, and decodes
     * the same ResponseUserAction type that signUp returns. A field added to that request model is
     * sent by all three calls.
     */
    @Headers("Content-Type: application/json")
    @POST("UserService.svc/update_user_appv104")
    fun updateUserProfile(@Body item: RequestUserUpdate): Call<ResponseUserAction>


    /**
     * The reply is a ResponseUserAction reporting the outcome. Nothing returned here carries a new
     * credential; the path names a reset email sent by the server.
     */
    @Headers("Content-Type: application/json")
    @POST("UserService.svc/winkwink_sent_resetpassword_email")
    fun resetPassword(@Body item: RequestUserUpdate): Call<ResponseUserAction>


    //------------------------ Timeline -----------------------------------------//

    //list of used evouchers
    @Headers("Content-Type: application/json")
    @POST("UserService.svc/customer_used_eVouchers_list_with_duration")
    fun getEarnedAmount(@Body item: VoucherList): Call<List<ResponseCustomereVoucherList>>


    //e-voucher redemption by customer
    @Headers("Content-Type: application/json")
    @POST("UserService.svc/evoucher_redemption_checkToken")
    fun verifyEVoucherRedemption(@Body item: RequesteVoucherRedemption): Call<ResponseVoucherRedemption>


    //----------------------------------------e Voucher-----------------------------------------------------------------//
    //list of evouchers use by staff
    @Headers("Content-Type: application/json")
    @POST("UserService.svc/get_usedeVouchers_byStaff")
    fun getRedeemedeVouchersByBranch(@Body item: RequesteVoucherList_With_Duration): Call<ArrayList<ResponseCustomereVoucherList>>

    //list of available evouchers of the customer
    @Headers("Content-Type: application/json")
    @POST("UserService.svc/customer_avaiable_eVouchers_list")
    fun getEvouchersList(@Body item: RequestConfirmeVoucherRedemption): Call<List<ResponseCustomereVoucherList>>

    //----------------------------------------Promotion-----------------------------------------------------------------//
    //Get Promotion Banner
    @Headers("Content-Type: application/json")
    @POST("WcfService/MerchantService.svc/getactivepromobanners")
    fun getPromoBanner(@Body item: RequestPromoBanner): Call<List<ResponsePromoBanner>>

    //wink convert list
    @Headers("Content-Type: application/json")
    @POST("WcfService/MerchantService.svc/getpointsredemption")
    fun getUsedPointsList(@Body item: WinkPointPromotion): Call<List<WinkPointPromotion>>

    //----------------------------------------WINK Partners-----------------------------------------------------------------//
    //WINKTreats Authentication
    @Headers("Content-Type: application/json")
    @POST("WcfService/MerchantService.svc/AuthWINKTreats")
    fun authWINKTreats(@Body item: WinkPointPromotion): Call<WinkPointPromotion>

    //WINKPlay Authentication
    @Headers("Content-Type: application/json")
    @POST("WcfService/MerchantService.svc/AuthWINKPlay")
    fun authWINKPlay(@Body item: WinkPointPromotion): Call<WinkPointPromotion>

    //Get WINKTreats Count
    @Headers("Content-Type: application/json")
    @POST("WcfService/MerchantService.svc/GetWINKCampaignsCount")
    fun getNumOfCampaigns(@Body item: WinkPointPromotion): Call<WinkPointPromotion>

    //Get WINKTreats sub Count
    @Headers("Content-Type: application/json")
    @POST("WcfService/MerchantService.svc/AuthWINKCampaigns")
    fun getSubCampaignsCount(@Body item: WinkPointPromotion): Call<WinkPointPromotion>


    //online partners webview
    @Headers("Content-Type: application/json")
    @POST("WcfService/MerchantService.svc/getwebviewurl")
    fun getWebviewUrl(@Body item: OnlinePartner): Call<OnlinePartner>


    //Full page Banner
    @Headers("Content-Type: application/json")
    @POST("WcfService/MerchantService.svc/getfullpagebycategory")
    fun getFullPageBanner(@Body item: RequestFullPage): Call<App_Ads>

    //footer catfish Banner
    @Headers("Content-Type: application/json")
    @POST("WcfService/MerchantService.svc/getfooteradsbycategory")
    fun getFooterCatfishBanner(@Body item: RequestFullPage): Call<App_Ads>


    /**
     * Both this method and getMerchantDetails post an IndustryMerchantID and decode an ArrayList
     * of MerchantListContract. Only the path differs, GetMerchantListByIndustry versus
     * GetOutletListByMerchantID, so the one request model must hold the ID each endpoint reads.
     */
    @Headers("Content-Type: application/json")
    @POST("WcfService/MerchantService.svc/GetMerchantListByIndustry")
    fun getMerchantsListByIndustry(@Body item: IndustryMerchantID): Call<ArrayList<MerchantListContract>>

    /**
     * Outlet rows are decoded into the same MerchantListContract model as the industry listing. A
     * change to that model affects the parsing of both calls.
     */
    @Headers("Content-Type: application/json")
    @POST("WcfService/MerchantService.svc/GetOutletListByMerchantID")
    fun getMerchantDetails(@Body item: IndustryMerchantID): Call<ArrayList<MerchantListContract>>

    @GET("WcfService/MerchantService.svc/GetMerchantIndustryList")
    @Headers("Content-Type: application/json")
    fun getMerchantIndustriesList(): Call<ArrayList<MerchantIndustryList>>
    //-------------------------------------------WINKGO--------------------------------------------------------


    //get WINKGO points
    @Headers("Content-Type: application/json")
    @POST("WcfService/CampaginService.svc/Get_Motoring_By_Auth")
    fun getWinkGoPoints(@Body item: RequestConvertWinkToEVoucher): Call<ResponseMotoringListByAuth>


    //-----------------------------------------WINK_Page-----------------------------------------------------


    @Headers("Content-Type: application/json")
    @POST("WcfService/CampaginService.svc/Get_WINK_Rdp_Large_banner")
    fun getRedemptionIndLargeBanner(@Body item: RequestWINKAds): Call<List<ResponseTopMerchant>>

    /**
     * Posts the same RequestWINKAds as its two Rdp neighbours, which both return lists. This one
     * instead decodes a single GetMobileIndustryLists object.
     */
    @Headers("Content-Type: application/json")
    @POST("WcfService/CampaginService.svc/Get_WINK_Rdp_Industries")
    fun getRedemptionIndList(@Body item: RequestWINKAds): Call<GetMobileIndustryLists>

    /**
     * Elements are decoded as ResponseIndustryList even though the path names advertisers. The
     * declared element type is what the converter fills, so it must match the JSON this endpoint
     * sends.
     */
    @Headers("Content-Type: application/json")
    @POST("WcfService/CampaginService.svc/Get_WINK_Rdp_Advertisers")
    fun getRedemptionAdvList(@Body item: RequestWINKAds): Call<List<ResponseIndustryList>>

    /**
     * Uses the same request and response types as getWinkGoPoints but targets the _v1 endpoint.
     * Moving a caller between the two changes only the path, not the parsing.
     */
    @Headers("Content-Type: application/json")
    @POST("WcfService/CampaginService.svc/Get_Motoring_By_Auth_v1")
    fun getWINKGoList(@Body item: RequestConvertWinkToEVoucher): Call<ResponseMotoringListByAuth>


    /**
     * Shares RequestQRScan and ResponseQRScan with getQRPoint. The request model therefore carries
     * the fields both the motoring earn path and the QR scan path read.
     */
    @Headers("Content-Type: application/json")
    @POST("WcfService/CampaginService.svc/Earned_Points_By_Motoring_v1")
    fun redeemWINKGoPoint(@Body item: RequestQRScan): Call<ResponseQRScan>


    //-----------------------------------------EndWINK_Page-----------------------------------------------


    //-------------------------------------Rdp Screen--------------------------------------------------------------------------//


    // Convert WINK Points
    @Headers("Content-Type: application/json")
    @POST("UserService.svc/convert_points_to_winks_app003")
    fun convertPointToWINK(@Body item: RequestConvertPointToWink): Call<ResponseConvertPointToWink>

    // Verify WINK Points conversion
    @Headers("Content-Type: application/json")
    @POST("WcfService/CampaginService.svc/auth_covert_points_To_WINKs")
    fun verifyPointToWINK(@Body item: RequestConvertPointToWink): Call<ResponseConvertPointToWink>

    // Convert WINK to eVoucher
    @Headers("Content-Type: application/json")
    @POST("UserService.svc/convert_winks_to_evouchers_checkToken")
    fun convertWINKToEVoucher(@Body item: RequestConvertWinkToEVoucher): Call<ResponseConvertWinkToeVoucher>

    // Verify WINK to eVoucher conversion
    @Headers("Content-Type: application/json")
    @POST("UserService.svc/auth_convert_WINKs_to_eVoucher")
    fun verifyWINKToEVoucher(@Body item: RequestConvertWinkToEVoucher): Call<Response_CustomerSignOut>


    //------------------------------------InBuilt QR Code------------------------------------------------------------------------//


    @Headers("Content-Type: application/json")
    @POST("UserService.svc/get_verification_detail_by_staff_verification_code")
    fun verificationByBarcode(@Body item: RequesteVoucherVerificationByStaff): Call<ResponseVoucherRedemption>


    /**
     * The counterpart of redeemWINKGoPoint on the GetPointByQRScan_App105 path. A Call built here
     * can run only once; Retrofit rejects a second execute or enqueue, so a retry needs clone().
     */
    @Headers("Content-Type: application/json")
    @POST("WcfService/CampaginService.svc/GetPointByQRScan_App105")
    fun getQRPoint(@Body item: RequestQRScan): Call<ResponseQRScan>


    //-----------------------------------NETS QR Code---------------------------------------------------------------------------//


    // Get NETS CAN ID
    @Headers("Content-Type: application/json")
    @POST("UserService.svc/get_nets_CANID_by_auth")
    fun verifyWINKToNETS(@Body item: RequestConvertWinkToEVoucher): Call<ResponseNETSCANID>


    //-----------------------------Verify QR code for merchants---------------------------------------------------------------------------------------------------//

    @Headers("Content-Type: application/json")
    @POST("UserService.svc/confirm_evoucher_transaction_by_branchcode")
    fun verifyMerchantAuth(@Body item: RequestConfirmeVoucherRedemptionByBranchCode): Call<ResponseConfirmeVoucherRedemption>


    /**
     * The staff-side confirmation posts RequestConfirmeVoucherRedemption, the same model
     * getEvouchersList sends. verifyMerchantAuth confirms by branch code with its own request
     * type. Both decode ResponseConfirmeVoucherRedemption.
     */
    @Headers("Content-Type: application/json")
    @POST("UserService.svc/confirm_evoucher_transaction_by_staff")
    fun confirmRedemption(@Body item: RequestConfirmeVoucherRedemption): Call<ResponseConfirmeVoucherRedemption>


    //-------------associate---------------------------------------------------------------------------------------------------//

    //(Associate Login)
    @Headers("Content-Type: application/json")
    @POST("UserService.svc/staffsignin")
    fun associateLogin(@Body item: UserLoginInfo): Call<ResponseUserAction>

    //associate forget Password
    @Headers("Content-Type: application/json")
    @POST("WcfService/SupportService.svc/staff_forgetpassword")
    fun sendAssociateForgotPwd(@Body item: RequestStaffForgetPassword): Call<ResponseContactUs>


    //---------------------------------------NETS-------------------------------------------------------------------------------//


    @Headers("Content-Type: application/json")
    @POST("UserService.svc/redeem_WINKs_to_Nets_TopUp")
    fun NETSRedemption(@Body item: RequestCANID_TokenId): Call<ResponseNETSCANID>

    //get nets redemption list
    @Headers("Content-Type: application/json")
    @POST("UserService.svc/get_nets_redemptionlist_by_auth")
    fun getNETSRdpList(@Body item: RequestConvertWinkToEVoucher): Call<ResponseNetsRedemptionList>


    /**
     * A bodiless GET whose rate arrives in ResponseRateConversion. The interface caches nothing,
     * so every caller that needs the rate issues its own request.
     */
    @GET("WcfService/CampaginService.svc/rate_conversion")
    @Headers("Content-Type: application/json")
    fun getConversionRate(): Call<ResponseRateConversion>


    //--------------------------------Support--------------------------------------------------------------//

    @Headers("Content-Type: application/json")
    @POST("WcfService/SupportService.svc/contactus")
    fun sendEnquiry(@Body item: ContactUs): Call<ResponseContactUs>

    /**
     * Takes the same ContactUs body and ResponseContactUs reply as sendEnquiry. Only the path
     * differs: contactus versus contactus_withoutlogin.
     */
    @Headers("Content-Type: application/json")
    @POST("WcfService/SupportService.svc/contactus_withoutlogin")
    fun sendMessage(@Body item: ContactUs): Call<ResponseContactUs>

    /**
     * Also reuses ContactUs, here for staff_sending_redemption_list. That one model thus carries
     * the fields for three different support endpoints.
     */
    @Headers("Content-Type: application/json")
    @POST("WcfService/SupportService.svc/staff_sending_redemption_list")
    fun sendRedemptionList(@Body item: ContactUs): Call<ResponseContactUs>


    //--------------------------------Avatars--------------------------------------------------------------//

    @GET("WcfService/SupportService.svc/getavatalist")
    @Headers("Content-Type: application/json")
    fun getAvatars(): Call<List<Avatar>>

    //--------------------------------get Warning msg--------------------------------------------------------------//

    @GET("UserService.svc/get_message_imob_customers")
    @Headers("Content-Type: application/json")
    fun getSignUpWarning(): Call<Response_Message_iMOBCustomer>


    //--------------------------------News--------------------------------------------------------------//

    @Headers("Content-Type: application/json")
    @POST("WcfService/SupportService.svc/delete_WINKs_news")
    fun deleteNews(@Body item: Delete_WINKs_news): Call<ResponseContactUs>


    /**
     * All four news calls post Delete_WINKs_news. This one and deleteNews decode a
     * ResponseContactUs, while getAllNews and getUnreadNewsCount decode a list of WINK_news.
     */
    @Headers("Content-Type: application/json")
    @POST("WcfService/SupportService.svc/update_reading_status")
    fun updateNewsReadingStatus(@Body item: Delete_WINKs_news): Call<ResponseContactUs>

    /**
     * Returns the news as a List of WINK_news. Response.body() is null when the HTTP status is not
     * successful, so callers check isSuccessful before reading the list.
     */
    @Headers("Content-Type: application/json")
    @POST("WcfService/SupportService.svc/getwinknewslist_by_auth")
    fun getAllNews(@Body item: Delete_WINKs_news): Call<List<WINK_news>>

    /**
     * Although the path names a count, the reply is declared as a List of WINK_news. The converter
     * decodes a JSON array into those items, and any count must be read out of them rather than
     * from a bare number.
     */
    @Headers("Content-Type: application/json")
    @POST("WcfService/SupportService.svc/GetUnreadNewsCount")
    fun getUnreadNewsCount(@Body item: Delete_WINKs_news): Call<List<WINK_news>>


    //--------------------------------Customer CanID Number--------------------------------------------------------------//

    @Headers("Content-Type: application/json")
    @POST("UserService.svc/create_new_canid")
    fun addCANID(@Body item: RequestCANID_TokenId): Call<ResponseCANID_list>

    /**
     * Posts the same User model as getUserProfile, getUserBalance and getUserWinkPoints, and
     * decodes a list of ResponseUserCANID. The CAN ID mutations below return ResponseCANID_list
     * instead.
     */
    @Headers("Content-Type: application/json")
    @POST("UserService.svc/GetCanIdByAuth")
    fun getUserCANIDs(@Body item: User): Call<List<ResponseUserCANID>>

    /**
     * addCANID, editCard and removeCANID all post RequestCANID_TokenId and decode
     * ResponseCANID_list. NETSRedemption posts the same model but decodes ResponseNETSCANID, so
     * that model carries fields for both card management and NETS top-up.
     */
    @Headers("Content-Type: application/json")
    @POST("UserService.svc/Edit_Card_By_TokenId")
    fun editCard(@Body item: RequestCANID_TokenId): Call<ResponseCANID_list>

    /**
     * Deletion uses the same body type as editing. Only the delete_canid path separates the two,
     * so a call sent to the wrong method still serializes without complaint.
     */
    @Headers("Content-Type: application/json")
    @POST("UserService.svc/delete_canid")
    fun removeCANID(@Body item: RequestCANID_TokenId): Call<ResponseCANID_list>


    //----------------------Account deletion-------------------------------------------------------//

    @Headers("Content-Type: application/json")
    @POST("UserService.svc/request_account_deletion")
    fun requestAccountDel(@Body item: RequestUserUpdate): Call<ResponseUserAction>

    /**
     * Posts UserData, a model no other method here sends, and decodes ResponseAccountStatus. The
     * neighbouring requestAccountDel posts RequestUserUpdate instead.
     */
    @Headers("Content-Type: application/json")
    @POST("WcfService/SupportService.svc/get_WINK_customer_status")
    fun getAccountStatus(@Body item: UserData): Call<ResponseAccountStatus>


    //--------------------------WINK GATE------------------------------------------------------------//

    @Headers("Content-Type: application/json")
    @POST("WcfService/CampaginService.svc/GetWINKGateActiveCampaigns")
    fun GetActiveWINKGATECampaigns(@Body item: RequestWINKGateAssets): Call<ResponseActiveWINKGateCampaigns>


    /**
     * Posts the RequestWINKGateAssets body used by GetActiveWINKGATECampaigns. It decodes into
     * ResponseVerifyWINKGateHit, the same type verifyWINKGateHit returns.
     */
    @Headers("Content-Type: application/json")
    @POST("WcfService/CampaginService.svc/GetWINKGateCount")
    fun GetWINKGateCount(@Body item: RequestWINKGateAssets): Call<ResponseVerifyWINKGateHit>


    /**
     * The only method that sends RequestVerifyWINKGateHit. Its reply type is shared with
     * GetWINKGateCount, so a field change in ResponseVerifyWINKGateHit alters both decodings.
     */
    @Headers("Content-Type: application/json")
    @POST("WcfService/CampaginService.svc/VerifyWINKGateHit")
    fun verifyWINKGateHit(@Body item: RequestVerifyWINKGateHit): Call<ResponseVerifyWINKGateHit>


    /**
     * A bodiless GET to MerchantService that returns an ArrayList of
     * eVoucherConvertion_Partners_Image_And_Name. The method name differs from the path, and only
     * the declared type ties the JSON to that model.
     */
    @GET("WcfService/MerchantService.svc/active_eVoucherConvertion_partners_image_name")
    @Headers("Content-Type: application/json")
    fun getActiveRdpMode(): Call<ArrayList<eVoucherConvertion_Partners_Image_And_Name>>

    //----------------------------------Maintenance--------------------------------------------------------//
    @GET("WcfService/SupportService.svc/getmaintenancestatus")
    @Headers("Content-Type: application/json")
    fun getMaintenanceStatus(): Call<ResponseCRUDAction>


    /**
     * Posts RequestConvertPointToWink and decodes ResponseConvertPointToWink, the same pair as
     * convertPointToWINK and verifyPointToWINK. This call goes to the CampaginService
     * GetWINKsBalByCampaignId path instead.
     */
    @Headers("Content-Type: application/json")
    @POST("WcfService/CampaginService.svc/GetWINKsBalByCampaignId")
    fun getWINKBalByCampaignId(@Body item: RequestConvertPointToWink): Call<ResponseConvertPointToWink>


    /**
     * Posts User to UserAccountBalance2 and decodes UserBalance. getUserWinkPoints posts the same
     * body to another path and decodes UserPoints, so balance and points come from two separate
     * requests.
     */
    @Headers("Content-Type: application/json")
    @POST("UserService.svc/UserAccountBalance2")
    fun getUserBalance(@Body item: User): Call<UserBalance>

    /**
     * The reply goes into UserPoints, a model separate from UserBalance. A screen showing both
     * values must wait for two Calls to finish.
     */
    @Headers("Content-Type: application/json")
    @POST("UserService.svc/GetUserWinkPoints")
    fun getUserWinkPoints(@Body item: User): Call<UserPoints>


    //----------------------------------Firebase Cloud normal Notification--------------------------------------------------------//

    @Headers("Content-Type: application/json")
    @POST("UserService.svc/insert_push_device_token_with_customer_id_106")
    //add Firebase device token
    fun updateDeviceToken(@Body item: PushNotificationData): Call<Void>


    /**
     * Like updateDeviceToken, this declares Call<Void>, so Retrofit discards any response body and
     * body() is null. Success can only be read from the status, for example response.isSuccessful
     * for a 2xx code.
     */
    @Headers("Content-Type: application/json")
    @POST("UserService.svc/track_fullpage_catfish_ads")
    //track full page and catfish ads
    fun adTracker(@Body item: FullPage_Catfish_AdsTrackerData): Call<Void>

}
