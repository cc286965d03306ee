/*
 * Opens the advertiser list for one industry when a row from SingleIndustryAdapter is tapped. The
 * industry's id, converted to a string, and its name go in as intent extras, and the activity is
 * started from the adapter's context.
 */
package app.redemption

import android.content.Intent
import android.view.View
import smrt.media.wink.android.activity.RedemptionAdvertisersActivity
import smrt.media.wink.models.ResponseIndustryList

class IndustryClickListener(
    val adapter: SingleIndustryAdapter,
    val industry: ResponseIndustryList
): View.OnClickListener {

    override fun onClick(
        view: View
    ) {
        val context = adapter.context
        val intent = Intent(context, RedemptionAdvertisersActivity::class.java).also {
            it.putExtra(
                "KEY_IND_ID",
                industry.industry_id.toString()
            )
            it.putExtra(
                "KEY_IND_NAME",
                industry.industry_name
            )
        }

        context.startActivity(intent)
    }
}
