package smrt.media.wink.jetpack.data.remote

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query as t_2
import smrt.media.wink.jetpack.data.remote.model.GoogleDirectionsResponseModel

interface GooglePlacesApi {

    /**
     * This is the public Directions endpoint. The key is passed on every call instead of being
     * held here, and setting alternatives to true lets the service return more than one route.
     */
    @GET("maps/api/directions/json")
    suspend fun getDirections(
        @t_2("origin") origin: String,
        @t_2("destination") destination: String,
        @t_2("key") key: String,
        @t_2("mode") mode: String,
        @t_2("alternatives") alternatives: Boolean,
    ): Response<GoogleDirectionsResponseModel>

}
