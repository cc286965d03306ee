/*
 * Turns an unsuccessful Retrofit response into its error body, read as a generic API response, and
 * pairs it with a message for display.
 */
package app.repository

import com.google.gson.Gson
import retrofit2.Response
import smrt.media.wink.jetpack.data.remote.model.response.UserAuthenticateInfoModel
import smrt.media.wink.jetpack.data.remote.model.response.VitalApiResponse

object AuthResponseParser :
    (Response<*>) -> Pair<VitalApiResponse<UserAuthenticateInfoModel>, String> {
    override fun invoke(httpResponse: Response<*>): Pair<VitalApiResponse<UserAuthenticateInfoModel>, String> {
        // An empty error body makes Gson return null, so an empty JSON object is parsed instead;
        // the cast only pins the generic type.
        val response = (Gson().fromJson(
            httpResponse.errorBody()?.charStream(),
            VitalApiResponse::class.java
        ) ?: Gson().fromJson("{}", VitalApiResponse::class.java))
            as VitalApiResponse<UserAuthenticateInfoModel>
        // The body's own message wins, and the HTTP reason text is used only when the body has
        // none.
        val message = response.message ?: httpResponse.message()
        return Pair(response, message)
    }

}
