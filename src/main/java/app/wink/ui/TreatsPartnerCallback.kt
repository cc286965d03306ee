package app.wink.ui

import hw.b_2
import hw.d_2
import hw.z_2
import smrt.media.wink.enums.WebViewUrls
import smrt.media.wink.models.OnlinePartner

/**
 * On failure the fixed Treats page loads instead. A null body or a false response.a() loads
 * nothing.
 */
class TreatsPartnerCallback(val fragment: OnlinePartnerFragment): d_2<OnlinePartner> {
    override fun b(call: b_2<OnlinePartner>, t: Throwable) {
        fragment.loadPostedUrl(
            fragment.wv,
            WebViewUrls.getUrlForTitle("New WINK+ Treats")
        )
    }

    override fun c(call: b_2<OnlinePartner>, response: z_2<OnlinePartner>) {
        response.b?.let { partner->
            if(response.a()) {
                fragment.loadPostedUrl(
                    fragment.wv,
                    partner.url
                )
            }
        }
    }

}
