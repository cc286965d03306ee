package app.network

import android.os.Handler
import android.os.Looper
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Plain HTTP GET of a URL whose body the caller parses itself (campaign lists, place recommendations and place
 * searches from the feature-flag URLs). The request runs in the background; [fetch]'s callbacks run on the main
 * thread, with the body text or the failure.
 */
object CampaignFetcher {

    private val client = OkHttpClient()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun fetch(url: String, onSuccess: (String) -> Unit, onFailure: (Exception) -> Unit) {
        val request = try {
            Request.Builder().url(url).build()
        } catch (e: IllegalArgumentException) {
            mainHandler.post { onFailure(e) }
            return
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post { onFailure(e) }
            }

            override fun onResponse(call: Call, response: Response) {
                val body = try {
                    response.use { if (it.isSuccessful) it.body?.string() else null }
                } catch (e: IOException) {
                    mainHandler.post { onFailure(e) }
                    return
                }
                mainHandler.post {
                    if (body != null) onSuccess(body) else onFailure(IOException("HTTP " + response.code + " for " + url))
                }
            }
        })
    }
}

/** [CampaignFetcher.fetch] with the names the scanner's campaign list uses. */
fun fetch(url: String, parser: (String) -> Unit, handler: (Exception) -> Unit) =
    CampaignFetcher.fetch(url, parser, handler)
