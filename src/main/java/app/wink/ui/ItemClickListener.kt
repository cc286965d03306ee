/*
 * Handles two kinds of click, chosen by clickType. Both values are cast to types that depend on
 * that choice. Type 0 closes a dialog and asks the server to delete every news item the news
 * fragment holds. Any other type opens the redemption screen for one merchant.
 */
package app.wink.ui

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import app.redemption.AdvertiserAdapter
import smrt.media.wink.android.activity.PointWINKRdpActivity
import smrt.media.wink.models.Delete_WINKs_news
import smrt.media.wink.models.RequestId
import smrt.media.wink.models.ResponseAllMerchantsByIndustry

class ItemClickListener(val clickType: Int, val value1: Any, val value2: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (clickType) {
            0 -> {
                val fragment = value1 as NewsFragment
                val dialog = value2 as AlertDialog
                // Each news entry is reduced to a RequestId carrying only its id, which is the
                // form the delete request takes.
                val newsItems: MutableList<RequestId> = mutableListOf()
                fragment.newsItems.forEach {
                    newsItems.add(RequestId(it.id))
                }

                dialog.dismiss()
                val deleteNews = Delete_WINKs_news(fragment.authToken, newsItems)
                fragment.webServices.deleteNews(deleteNews)
                        .enqueue(ContactUsCallback3(fragment))
            }
            else -> {
                val merchant = value1 as ResponseAllMerchantsByIndustry
                val adapter = value2 as AdvertiserAdapter
                val advertiserName = merchant.merchant_name
                val context = adapter.context
                // The merchant id, large image, banner link and name travel as intent extras under
                // these string keys.
                val rdpIntent = Intent(context, PointWINKRdpActivity::class.java).apply {
                    putExtra("KEY_ADV_ID", merchant.merchant_id)
                    putExtra("KEY_ADV_IMG", merchant.large_image)
                    putExtra("KEY_ADV_IMG_LINK", merchant.banner_url)
                    putExtra("KEY_ADV_NAME", advertiserName)
                }

                context.startActivity(rdpIntent)
            }
        }
    }
}
