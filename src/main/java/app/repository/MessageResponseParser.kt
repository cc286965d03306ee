/*
 * Parses the error body of a failed call into a message-carrying API response and pairs it with
 * text for the user.
 */
package app.repository

import com.google.gson.Gson
import retrofit2.Response
import smrt.media.wink.jetpack.data.remote.model.response.MessageResponseModel
import smrt.media.wink.jetpack.data.remote.model.response.VitalApiResponse

object MessageResponseParser :
    (Response<*>) -> Pair<VitalApiResponse<MessageResponseModel>, String> {
    override fun invoke(httpResponse: Response<*>): Pair<VitalApiResponse<MessageResponseModel>, String> {
        // When the error body is empty Gson gives null, so "{}" is parsed instead; the cast just
        // fixes the generic type.
        val response = (Gson().fromJson(
            httpResponse.errorBody()?.charStream(),
            VitalApiResponse::class.java
        ) ?: Gson().fromJson("{}", VitalApiResponse::class.java))
            as VitalApiResponse<MessageResponseModel>
        // The body's message is used first, falling back to the HTTP reason text when absent.
        val message = response.message ?: httpResponse.message()
        return Pair(response, message)
    }
}
