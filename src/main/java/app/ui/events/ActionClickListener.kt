/*
 * Handles a click in one of two ways chosen by the constructor's type code. Code 0 dismisses a
 * dialog and closes the forgot-password screen. Any other code opens the merchant redemption
 * screen for a merchant item. Both Any arguments are cast inside the chosen branch, so their
 * runtime types must match the code.
 */
package app.ui.events

import android.app.AlertDialog
import android.content.Intent
import android.view.View

import app.redemption.DoubleBannerAdapter
import smrt.media.wink.android.activity.ForgotPwdActivity
import smrt.media.wink.android.activity.PointWINKRdpActivity
import smrt.media.wink.models.ResponseAllMerchantsByIndustry

class ActionClickListener(
    private val type: Int,
    private val firstObject: Any,
    private val secondObject: Any
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(type){
            0 -> {
                (firstObject as AlertDialog).dismiss()
                val activity = secondObject as ForgotPwdActivity
                activity.finish()
            }
            else -> {
                val merchantItem = firstObject as ResponseAllMerchantsByIndustry
                val adapter = secondObject as DoubleBannerAdapter
                val activityName = merchantItem.merchant_name
                // The adapter's context starts the screen, and the four extras carry the
                // merchant's id, large image, banner URL and name under fixed keys.
                val i = Intent(adapter.context, PointWINKRdpActivity::class.java)
                i.apply {
                    putExtra("KEY_ADV_ID", merchantItem.merchant_id)
                    putExtra("KEY_ADV_IMG", merchantItem.large_image)
                    putExtra("KEY_ADV_IMG_LINK", merchantItem.banner_url)
                    putExtra("KEY_ADV_NAME", merchantItem.merchant_name)
                }
                adapter.context.startActivity(i)
            }
        }
    }

}
