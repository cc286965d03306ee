/*
 * Handles taps for two kinds of views, chosen by the actionType given at construction, with item
 * and owner cast to whatever that branch needs. Type 0 closes a dialog and sends the login again
 * for a BiometricSetupFragment, and LoginResponseCallback handles the reply; any other value opens
 * PointWINKRdpActivity for a merchant.
 */
package app.wink.ui

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.redemption.SingleBannerAdapter
import smrt.media.wink.android.activity.PointWINKRdpActivity
import smrt.media.wink.models.ResponseAllMerchantsByIndustry
import smrt.media.wink.models.UserLoginInfo

class ActionClickListener(
    val actionType : Int,
    val item: Any?,
    val owner: Any?
):View.OnClickListener {
    override fun onClick(view: View?) {
        // The casts use unchecked "as", so a listener built with the wrong item or owner for its
        // actionType throws ClassCastException on click.
        when (actionType) {
            0 -> {
                    // Log in again with the entered credentials
                    val alertDialog = item as AlertDialog
                    val fragment = owner as BiometricSetupFragment

                    alertDialog.dismiss()
                    val email = fragment.etEmail.text.toString().trim()
                    val password = fragment.etPwd.text.toString().trim()

                    val loginData = UserLoginInfo(email, password, "")

                    fragment.webServices.getLoginInfo(loginData).enqueue(LoginResponseCallback(fragment))

            }
            else -> {
                val item = item as ResponseAllMerchantsByIndustry
                val context = owner as SingleBannerAdapter
                item.merchant_name


                // The adapter's context starts the activity, and the four extras carry the
                // merchant's id, image, link and name.
                val intent = Intent(context.context, PointWINKRdpActivity::class.java)
                intent.putExtra("KEY_ADV_ID", item.merchant_id)
                intent.putExtra("KEY_ADV_IMG", item.large_image)
                intent.putExtra("KEY_ADV_IMG_LINK", item.banner_url)
                intent.putExtra("KEY_ADV_NAME", item.merchant_name)

                context.context.startActivity(intent)
            }
        }
    }
}
