/*
 * Opens RedemptionAdvertisersActivity for one industry when its view is tapped. The adapter's
 * context is read at click time and used to start the activity. The industry id is passed as a
 * String under KEY_IND_ID and the name under KEY_IND_NAME.
 */
package app.redemption

import android.content.Context
import android.content.Intent
import android.view.View
import smrt.media.wink.android.activity.RedemptionAdvertisersActivity
import smrt.media.wink.models.ResponseIndustryList

class IndustryClickListener2: View.OnClickListener{
    val adapter: IndustryListAdapter
    val industry: ResponseIndustryList

    constructor(adapter: IndustryListAdapter, industry: ResponseIndustryList) : super() {
        this.adapter = adapter
        this.industry = industry
    }

    override fun onClick(v: View?) {
        val context: Context = adapter.context

        val intent = Intent(context, RedemptionAdvertisersActivity::class.java)

        // The id is converted to text, so the receiving activity must read KEY_IND_ID as a String
        // extra, not a number.
        intent.putExtra("KEY_IND_ID", industry.industry_id.toString())

        intent.putExtra("KEY_IND_NAME", industry.industry_name)

        context.startActivity(intent)
    }
}
