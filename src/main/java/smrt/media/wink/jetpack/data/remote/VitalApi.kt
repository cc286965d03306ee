/*
 * Declares the newer REST endpoints for place search, station data and campaigns as suspending
 * Retrofit calls. Each returns Response, so callers check the status before using the body. Every
 * path starts with a slash and so replaces any base-URL path. Only the campaign state and check-in
 * calls take an Authorization header, and the caller passes it on each call.
 */
package smrt.media.wink.jetpack.data.remote

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import smrt.media.wink.jetpack.data.remote.model.CampaignDetailModel
import smrt.media.wink.jetpack.data.remote.model.CampaignStateModel
import smrt.media.wink.jetpack.data.remote.model.CampaignTaskModel
import smrt.media.wink.jetpack.data.remote.model.FirstLastTrainModel
import smrt.media.wink.jetpack.data.remote.model.LatLngModel
import smrt.media.wink.jetpack.data.remote.model.PhotosModel
import smrt.media.wink.jetpack.data.remote.model.PlaceSearchResultModel
import smrt.media.wink.jetpack.data.remote.model.StationHeaderModel

interface VitalApi {

    /**
     * Retrofit leaves null query values out of the URL, so a text-only search sends just the
     * search parameter.
     */
    @GET("/v1/places")
    suspend fun getPlaceSearchByText(
        @Query("search") searchText: String,
        @Query("latitude") lat: String?,
        @Query("longitude") lng: String?,
        @Query("radius") radius: String?,
    ): Response<PlaceSearchResultModel>

    /**
     * Path values are URL-encoded by default, so a slash in an id is escaped and adds no path
     * segments.
     */
    @GET("/v1/places/{id}/photos")
    suspend fun getPlacePhotoById(@Path("id") id: String): Response<PhotosModel>

    @GET("/v1/stations/{id}/first_last_trains")
    suspend fun getFirstLastTrainById(@Path("id") id: String): Response<FirstLastTrainModel>

    @GET("/v2/campaigns/{id}")
    suspend fun getCampaignDetail(@Path("id") id: String): Response<CampaignDetailModel>

    @GET("/v2/campaigns/{id}/state")
    suspend fun getCampaignState(
        @Header("Authorization") authHeader: String,
        @Path("id") id: String,
    ): Response<CampaignStateModel>

    @GET("/v1/stations")
    suspend fun getStationHeaderInfo(@Query("name") station_name: String): Response<StationHeaderModel>

    @Headers(value = ["Content-Type: application/json"])
    @PUT("/v2/campaigns/{id}/check-in/{task-id}")
    suspend fun checkInCampaignTask(
        @Header("Authorization") authHeader: String,
        @Path("id") id: String,
        @Path("task-id") taskId: String,
        @Body latLng: LatLngModel,
    ): Response<CampaignTaskModel>

}
