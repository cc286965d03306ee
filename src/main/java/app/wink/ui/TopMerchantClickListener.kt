package app.wink.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import smrt.media.wink.models.ResponseTopMerchantsByIndustry

class TopMerchantClickListener(
    private val topMerchant: ResponseTopMerchantsByIndustry,
    private val fragment: RedemptionAdvertisersFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        val i = Intent(Intent.ACTION_VIEW)
        // With no app to handle ACTION_VIEW for this URI, the click does nothing.
        i.data = Uri.parse(topMerchant.banner_url)
        try {
            fragment.startActivity(i)
        } catch (e: ActivityNotFoundException) {
            // no installed app handles this address
        }
    }
}
