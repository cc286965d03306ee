/*
 * Gets a partner URL for the web view. On success the returned URL is used. On failure the URL is
 * looked up from the given title through WebViewUrls. Both paths then configure the web view.
 */
package app.ui.events

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import smrt.media.wink.android.activity.GenericWebviewActivity
import smrt.media.wink.enums.WebViewUrls
import smrt.media.wink.models.OnlinePartner

class WebViewUrlCallback(private val activity: GenericWebviewActivity, private val url: String?) :
    Callback<OnlinePartner> {
    override fun onResponse(
        call: Call<OnlinePartner>,
        response: Response<OnlinePartner>
    ) {
        // An unsuccessful or empty reply returns here and leaves the web view unconfigured.
        if (response.body() == null || !response.isSuccessful()) return
        val partner: OnlinePartner = response.body() as OnlinePartner
        activity.url = partner.url
        GenericWebviewActivity.configureWebView(activity, activity.wv)
    }

    override fun onFailure(call: Call<OnlinePartner>, t: Throwable) {
        // url must be non-null here, or the !! throws.
        activity.url = WebViewUrls.getUrlForTitle(url!!)
        GenericWebviewActivity.configureWebView(activity, activity.wv)
    }

}
