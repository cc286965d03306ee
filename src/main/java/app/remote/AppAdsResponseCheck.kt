package app.remote

import retrofit2.Response
import smrt.media.wink.models.App_Ads

object AppAdsResponseCheck : (Response<App_Ads>) -> Boolean {
    /** The object itself, under the name its Java-style callers use. */
    val instance get() = this

    override fun invoke(response: Response<App_Ads>): Boolean {
        if (!response.isSuccessful) {
            return false
        }
        val body = response.body() ?: return false
        // Exact string match, so only "1" passes; a null body already failed.
        return body.response_code == "1"
    }
}
