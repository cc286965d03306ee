package app.wink.ui

import android.content.Intent
import android.view.View
import app.redemption.SingleBannerAdapter
import smrt.media.wink.android.activity.PointWINKRdpActivity
import smrt.media.wink.models.ResponseAllMerchantsByIndustry

/**
 * A tap on a SingleBannerAdapter row: opens the merchant's page (PointWINKRdpActivity) as
 * ItemClickListener does for AdvertiserAdapter rows. Only clickType 1 is used.
 */
class BannerClickListener(val clickType: Int, val value1: Any, val value2: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        val merchant = value1 as ResponseAllMerchantsByIndustry
        val adapter = value2 as SingleBannerAdapter
        val context = adapter.context
        val rdpIntent = Intent(context, PointWINKRdpActivity::class.java).apply {
            putExtra("KEY_ADV_ID", merchant.merchant_id)
            putExtra("KEY_ADV_IMG", merchant.large_image)
            putExtra("KEY_ADV_IMG_LINK", merchant.banner_url)
            putExtra("KEY_ADV_NAME", merchant.merchant_name)
        }
        context.startActivity(rdpIntent)
    }
}
