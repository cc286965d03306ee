package app.ui.events

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import smrt.media.wink.android.activity.BannerWebViewActivity
import smrt.media.wink.android.activity.HomeActivity
import smrt.media.wink.models.App_Ads
import smrt.media.wink.models.FullPage_Catfish_AdsTrackerData

/**
 * A tap on the home screen's catfish (footer) ad: the click is reported (MerchantService adTracker), the ad
 * is taken off the screen, and the ad's url opens in BannerWebViewActivity.
 */
class CatfishAdClickListener(
    private val activity: HomeActivity,
    private val adsId: String,
    private val ads: App_Ads,
    private val adsUrl: String,
    private val adsView: View
) : View.OnClickListener {
    override fun onClick(v: View?) {
        HomeActivity.sendAdTracker(activity, FullPage_Catfish_AdsTrackerData(adsId, adsUrl, activity.pageId, "", "catfish"))
        (activity.homeBinding.flCatfishBanner as FrameLayout?)?.removeView(adsView)
        if (adsUrl.isNotEmpty()) {
            val intent = Intent(activity, BannerWebViewActivity::class.java)
            intent.putExtra("URL_NAME", adsUrl)
            intent.putExtra("AD_ID", ads.id)
            intent.putExtra("BANNER_TYPE", "catfish")
            activity.startActivity(intent)
        }
    }
}
