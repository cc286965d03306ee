/*
 * Declares a Retrofit POST that sends a gate-assets request as JSON and returns the parsed gate
 * container as a coroutine Deferred.
 */
package smrt.media.wink.utils.scheduler.network

import kotlinx.coroutines.Deferred
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import smrt.media.wink.models.RequestWINKGateAssets

interface WINKGateService {

    @Headers("Content-Type: application/json")
    @POST("WcfService/CampaginService.svc/GetWINKGateAssetsInfo")
    fun getWINKGateAssets(@Body requestAssets: RequestWINKGateAssets): Deferred<NetworkGateContainer>
}
