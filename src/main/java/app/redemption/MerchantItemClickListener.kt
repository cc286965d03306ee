/*
 * Click handler for one merchant card that opens the details screen, carrying the merchant's
 * fields as captured at bind time.
 */
package app.redemption

import android.content.Intent
import android.view.View
import smrt.media.wink.android.activity.MerchantDetailsActivity

/**
 * Redirects users to "MerchantDetailsActivity".
 */
internal class MerchantItemClickListener(
    private val adapter: MerchantsListAdapter,
    private val id: String,
    private val name: String,
    private val logoImgUrl: String,
    private val description: String,
    private val linkToWebsiteStatus: String,
    private val websiteUrl: String,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The explicit intent is started from the adapter's activity, so no new-task flag is
        // needed; the logo extra holds the full URL already built by MerchantsListAdapter, not the
        // raw path.
        val intent: Intent = Intent(adapter.activity, MerchantDetailsActivity::class.java).apply {
            putExtra("KEY_MERCHANT_ID", id)
            putExtra("KEY_MERCHANT_NAME", name)
            putExtra("KEY_MERCHANT_LOGO_URL", logoImgUrl)
            putExtra("KEY_MERCHANT_DESCRIPTION", description)
            putExtra("KEY_MERCHANT_LINK_TO_WEBSITE_STATUS", linkToWebsiteStatus)
            putExtra("KEY_MERCHANT_WEBSITE_URL", websiteUrl)
        }
        adapter.activity.startActivity(intent)
    }

}
