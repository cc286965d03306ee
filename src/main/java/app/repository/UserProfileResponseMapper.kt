/*
 * Turns a failed Retrofit response into a VitalApiResponse for the user profile, parsed from the
 * error body with Gson. If parsing yields null, "{}" is parsed instead. The message is the body's
 * message field, or the HTTP status message when that field is null.
 */
package app.repository

import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import retrofit2.Response
import smrt.media.wink.jetpack.data.remote.model.response.UserProfileResponse
import smrt.media.wink.jetpack.data.remote.model.response.VitalApiResponse

object UserProfileResponseMapper :
    (Response<*>) -> Pair<VitalApiResponse<UserProfileResponse>, String> {
    override fun invoke(response: Response<*>): Pair<VitalApiResponse<UserProfileResponse>, String> {
        val apiResponse = (GsonInstrumentation.fromJson(
            Gson(),
            response.errorBody()?.charStream(),
            VitalApiResponse::class.java
        ) ?: GsonInstrumentation.fromJson(Gson(), "{}", VitalApiResponse::class.java))
            as VitalApiResponse<UserProfileResponse>
        return apiResponse to (apiResponse.message ?: response.raw().message)
    }
}
