/*
 * Reads the error body of a failed login response into a generic API response and pairs it with a
 * message a caller can show.
 */
package app.repository

import com.google.gson.Gson
import retrofit2.Response
import smrt.media.wink.jetpack.data.remote.model.response.UserAuthenticateInfoModel
import smrt.media.wink.jetpack.data.remote.model.response.VitalApiResponse

object LoginResponseParser :
    (Response<*>) -> Pair<VitalApiResponse<UserAuthenticateInfoModel>, String> {
    override
    fun invoke(httpResponse: Response<*>): Pair<VitalApiResponse<UserAuthenticateInfoModel>, String> {
        // Gson yields null for an empty error body, so an empty JSON object is parsed in its
        // place; the cast only sets the type argument.
        val response = (Gson().fromJson(
            httpResponse.errorBody()?.charStream(),
            VitalApiResponse::class.java
        ) ?: Gson().fromJson("{}", VitalApiResponse::class.java))
            as VitalApiResponse<UserAuthenticateInfoModel>
        // A message inside the body is preferred; without one, the HTTP reason text stands in.
        val message = response.message ?: httpResponse.message()
        return Pair(response, message)
    }
}
