/*
 * Handles a tap by starting RedemptionAdvertisersActivity with the stored industry's id and name.
 * It takes its context from the DoubleIndustryAdapter it was built with. The id goes out as a
 * String under KEY_IND_ID and the name under KEY_IND_NAME.
 */
package app.redemption

import android.content.Context
import android.content.Intent
import android.view.View
import smrt.media.wink.android.activity.RedemptionAdvertisersActivity
import smrt.media.wink.models.ResponseIndustryList

class IndustryHeaderClickListener: View.OnClickListener{
    val adapter: DoubleIndustryAdapter
    val industry: ResponseIndustryList

    constructor(adapter: DoubleIndustryAdapter, industry: ResponseIndustryList) : super() {
        this.adapter = adapter
        this.industry = industry
    }

    override fun onClick(v: View?) {
        val context: Context = adapter.context

        val intent = Intent(context, RedemptionAdvertisersActivity::class.java)

        // The id is sent as a String, so the reader of KEY_IND_ID must expect text.
        intent.putExtra("KEY_IND_ID", industry.industry_id.toString())

        intent.putExtra("KEY_IND_NAME", industry.industry_name)

        context.startActivity(intent)
    }
}
