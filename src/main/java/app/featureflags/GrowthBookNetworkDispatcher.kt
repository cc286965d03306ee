/*
 * Runs the GrowthBook SDK's GET and POST requests on OkHttp, each on a new IO coroutine, and
 * reports the body text through the caller's onSuccess or onError. A server-sent-events request
 * yields an empty flow.
 */
package app.featureflags

import com.sdk.growthbook.network.NetworkDispatcher
import com.sdk.growthbook.utils.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Feature fetches of RemoteConfig's GrowthBook SDK over OkHttp (the served SDK ships no dispatcher);
 * no streaming updates.
 */
class GrowthBookNetworkDispatcher(
    private val client: OkHttpClient = OkHttpClient()
) : NetworkDispatcher {

    /**
     * Returns the launched Job; the POST variant returns nothing, so its caller gets no handle on
     * the request.
     */
    override fun consumeGETRequest(
        request: String,
        onSuccess: (String) -> Unit,
        onError: (Throwable) -> Unit
    ): Job = CoroutineScope(Dispatchers.IO).launch {
        execute(Request.Builder().url(request).build(), onSuccess, onError)
    }

    override fun consumeSSEConnection(url: String): Flow<Resource<String>> = emptyFlow()

    override fun consumePOSTRequest(
        url: String,
        bodyParams: Map<String, Any>,
        onSuccess: (String) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            // bodyParams becomes one JSON object, so mapOf("id" to "x") is sent as {"id":"x"} with
            // an application/json content type.
            val body = JSONObject(bodyParams).toString().toRequestBody("application/json".toMediaType())
            execute(Request.Builder().url(url).post(body).build(), onSuccess, onError)
        }
    }

    private fun execute(request: Request, onSuccess: (String) -> Unit, onError: (Throwable) -> Unit) {
        try {
            // use closes the response before returning. A non-2xx status reaches onError as "HTTP
            // <code>: <body>", for example "HTTP 404: not found". Network exceptions, and any
            // exception thrown by onSuccess itself, are caught and go to onError.
            client.newCall(request).execute().use { response ->
                val text = response.body?.string().orEmpty()
                if (response.isSuccessful) onSuccess(text) else onError(Exception("HTTP ${response.code}: $text"))
            }
        } catch (e: Exception) {
            onError(e)
        }
    }
}
