/*
 * Turns a failed Retrofit response into a VitalApiResponse for authentication, parsed from the
 * error body with Gson and paired with a message. If parsing yields null, it parses "{}" instead,
 * so the first value is always non-null. The message is the body's own message if present,
 * otherwise the HTTP status message.
 */
package app.repository

import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import retrofit2.Response
import smrt.media.wink.jetpack.data.remote.model.response.UserAuthenticateInfoModel
import smrt.media.wink.jetpack.data.remote.model.response.VitalApiResponse

object UserAuthResponseMapper :
    (Response<*>) -> Pair<VitalApiResponse<UserAuthenticateInfoModel>, String> {
    override fun invoke(response: Response<*>): Pair<VitalApiResponse<UserAuthenticateInfoModel>, String> {
        val apiResponse = (GsonInstrumentation.fromJson(
            Gson(),
            response.errorBody()?.charStream(),
            VitalApiResponse::class.java
        ) ?: GsonInstrumentation.fromJson(Gson(), "{}", VitalApiResponse::class.java))
            as VitalApiResponse<UserAuthenticateInfoModel>
        return apiResponse to (apiResponse.message ?: response.raw().message)
    }
}
