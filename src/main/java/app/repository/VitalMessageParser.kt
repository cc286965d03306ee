/*
 * Extracts an error payload and a message from a failed Retrofit response, returning both so
 * callers can read the fields or show the text.
 */
package app.repository

import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import retrofit2.Response
import smrt.media.wink.jetpack.data.remote.model.response.MessageResponseModel
import smrt.media.wink.jetpack.data.remote.model.response.VitalApiResponse

// Reads the error body as a VitalApiResponse and falls back to the HTTP message.
@Instrumented
object VitalMessageParser : (Response<*>) -> Pair<VitalApiResponse<MessageResponseModel>, String> {
    override fun invoke(it: Response<*>): Pair<VitalApiResponse<MessageResponseModel>, String> {
        val message = it.errorBody()?.charStream()
        // A null result from Gson, such as for empty input, falls back to parsing "{}"; the cast
        // to MessageResponseModel is unchecked.
        val errorBody = (GsonInstrumentation.fromJson(Gson(),message,
            VitalApiResponse::class.java) ?: GsonInstrumentation.fromJson(Gson(),"{}",
            VitalApiResponse::class.java)) as VitalApiResponse<MessageResponseModel>
        // The server's message wins when present; otherwise the status line's text, such as for a
        // 500, is used.
        val msg =  errorBody.message ?: it.message()
        return Pair(errorBody, msg)
    }
}
