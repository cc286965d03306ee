/*
 * Opens MerchantDetailsActivity for one merchant row from MerchantDoubleAdapter, putting the
 * merchant's id, name, logo address, description, website-link status and website address into the
 * intent as extras. All of these values are fixed when the listener is built during binding; only
 * the launching activity is read from the adapter at click time.
 */
package app.redemption

import android.content.Intent
import android.view.View
import smrt.media.wink.android.activity.MerchantDetailsActivity

class MerchantClickListener2 (
    val adapter: MerchantDoubleAdapter,
    val id: String,
    val name: String,
    val logoUrl: String,
    val description: String,
    val linkToWebsiteStatus: String,
    val websiteUrl: String
) : View.OnClickListener {

    override fun onClick(v: View) {

        val activity = adapter.activity
        val merchantOfferDetailsIntent = Intent(activity, MerchantDetailsActivity::class.java)
        merchantOfferDetailsIntent.putExtra("KEY_MERCHANT_ID", id)
        merchantOfferDetailsIntent.putExtra("KEY_MERCHANT_NAME", name)
        merchantOfferDetailsIntent.putExtra("KEY_MERCHANT_LOGO_URL", logoUrl)
        merchantOfferDetailsIntent.putExtra("KEY_MERCHANT_DESCRIPTION", description)
        merchantOfferDetailsIntent.putExtra("KEY_MERCHANT_LINK_TO_WEBSITE_STATUS", linkToWebsiteStatus)
        merchantOfferDetailsIntent.putExtra("KEY_MERCHANT_WEBSITE_URL", websiteUrl)
        activity.startActivity(merchantOfferDetailsIntent)
    }
}
