/*
 * Declares one suspending Retrofit GET that fetches directions between an origin and a
 * destination.
 */
package smrt.media.wink.jetpack.data.remote

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import smrt.media.wink.jetpack.data.remote.model.GoogleDirectionsResponseModel

interface GooglePlacesApi {

    /**
     * Without a leading slash, the path is appended to the base URL's path; the key and mode go as
     * query parameters.
     */
    @GET("maps/api/directions/json")
    suspend fun getDirections(
        @Query("origin") origin: String,
        @Query("destination") destination: String,
        @Query("key") key: String,
        @Query("mode") mode: String,
        @Query("alternatives") alternatives: Boolean,
    ): Response<GoogleDirectionsResponseModel>

}
