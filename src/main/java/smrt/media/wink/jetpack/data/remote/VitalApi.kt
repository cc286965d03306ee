package smrt.media.wink.jetpack.data.remote

import retrofit2.Response as z_2
import retrofit2.http.Body as a_2
import retrofit2.http.GET as f_2
import retrofit2.http.Header as i_2
import retrofit2.http.Headers as k_2
import retrofit2.http.PUT as p_2
import retrofit2.http.Path as s_2
import retrofit2.http.Query as t_2
import smrt.media.wink.jetpack.data.remote.model.CampaignDetailModel
import smrt.media.wink.jetpack.data.remote.model.CampaignStateModel
import smrt.media.wink.jetpack.data.remote.model.CampaignTaskModel
import smrt.media.wink.jetpack.data.remote.model.FirstLastTrainModel
import smrt.media.wink.jetpack.data.remote.model.LatLngModel
import smrt.media.wink.jetpack.data.remote.model.PhotosModel
import smrt.media.wink.jetpack.data.remote.model.PlaceSearchResultModel
import smrt.media.wink.jetpack.data.remote.model.StationHeaderModel

/**
 * Path placeholders such as {id} and {task-id} must exactly match the names given to the parameter
 * annotations. Latitude, longitude and radius are Strings, so the caller picks the number format.
 */
interface VitalApi {

    @f_2("/v1/places")
    suspend fun getPlaceSearchByText(
        @t_2("search") searchText: String,
        @t_2("latitude") lat: String?,
        @t_2("longitude") lng: String?,
        @t_2("radius") radius: String?,
    ): z_2<PlaceSearchResultModel>

    @f_2("/v1/places/{id}/photos")
    suspend fun getPlacePhotoById(@s_2("id") id: String): z_2<PhotosModel>

    @f_2("/v1/stations/{id}/first_last_trains")
    suspend fun getFirstLastTrainById(@s_2("id") id: String): z_2<FirstLastTrainModel>

    @f_2("/v2/campaigns/{id}")
    suspend fun getCampaignDetail(@s_2("id") id: String): z_2<CampaignDetailModel>

    /**
     * The Authorization value is sent exactly as given. Only this call and the check-in take it as
     * an argument.
     */
    @f_2("/v2/campaigns/{id}/state")
    suspend fun getCampaignState(
        @i_2("Authorization") authHeader: String,
        @s_2("id") id: String,
    ): z_2<CampaignStateModel>

    /**
     * Stations are looked up by name here, while first/last trains are looked up by id.
     */
    @f_2("/v1/stations")
    suspend fun getStationHeaderInfo(@t_2("name") station_name: String): z_2<StationHeaderModel>

    /**
     * The LatLngModel body carries the location sent with the check-in.
     */
    @k_2(value = ["Content-Type: application/json"])
    @p_2("/v2/campaigns/{id}/check-in/{task-id}")
    suspend fun checkInCampaignTask(
        @i_2("Authorization") authHeader: String,
        @s_2("id") id: String,
        @s_2("task-id") taskId: String,
        @a_2 latLng: LatLngModel,
    ): z_2<CampaignTaskModel>

}
