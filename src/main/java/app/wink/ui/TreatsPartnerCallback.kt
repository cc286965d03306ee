/*
 * Loads the Treats partner page into OnlinePartnerFragment's WebView through loadPostedUrl, using
 * the URL the server returned.
 */
package app.wink.ui

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import smrt.media.wink.enums.WebViewUrls
import smrt.media.wink.models.OnlinePartner

/**
 * On failure the fixed Treats page loads instead. A null body or a false response.isSuccessful loads
 * nothing.
 */
class TreatsPartnerCallback(val fragment: OnlinePartnerFragment): Callback<OnlinePartner> {
    override fun onFailure(call: Call<OnlinePartner>, t: Throwable) {
        OnlinePartnerFragment.loadPostedUrl(fragment,
            fragment.wv,
            WebViewUrls.getUrlForTitle("New WINK+ Treats")
        )
    }

    override fun onResponse(call: Call<OnlinePartner>, response: Response<OnlinePartner>) {
        response.body()?.let { partner->
            if(response.isSuccessful) {
                // The fragment, its WebView wv and the returned URL go to the static
                // loadPostedUrl, which does the load; onFailure takes the same path with a fixed
                // URL.
                OnlinePartnerFragment.loadPostedUrl(fragment,
                    fragment.wv,
                    partner.url
                )
            }
        }
    }

}
