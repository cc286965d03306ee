/*
 * Handles the WINK point promotion reply for HomeFragment. A transport failure shows the
 * no-connection alert. A successful reply with success 1 opens WINKPlayActivity when location is
 * enabled, or hands over to LoginNavigator when it is not, and success 0 shows either the session
 * dialog or the server message. Any other success value, a null body or an unsuccessful HTTP
 * status leaves the screen unchanged.
 */
package app.wink.ui

import app.session.SessionDialogs
import android.content.Intent
import app.ui3.showAlertDialog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import smrt.media.wink.R
import smrt.media.wink.android.activity.WINKPlayActivity
import smrt.media.wink.models.WinkPointPromotion

class WinkPointPromotionCallback(private val fragment: HomeFragment) :
    Callback<WinkPointPromotion> {
    override fun onFailure(call: Call<WinkPointPromotion>, t: Throwable) {
        val message = fragment.getString(R.string.no_connection)
        showAlertDialog(message, fragment.requireActivity(), fragment.skin, false)
    }

    override fun onResponse(call: Call<WinkPointPromotion>, response: Response<WinkPointPromotion>) {
        val promotion = response.body()
        if (promotion != null && response.isSuccessful) {
            val message = promotion.response_message
            val activity = fragment.requireActivity()
            if (promotion.success == 1) {
                if (!fragment.activityHelper.isLocationEnabled()) {
                    LoginNavigator.navigate(fragment.requireActivity())
                } else {
                    fragment.startActivity(Intent(fragment.requireActivity(), WINKPlayActivity::class.java))
                }
            } else if (promotion.success == 0) {
                // A locked account or token status "0" leads to the session dialog, with a blank
                // message passed as null; any other failure shows response_message in a plain
                // alert.
                if (promotion.account_locked || promotion.auth_token_status == "0") {
                    val helper = fragment.sessionDestructionUseCase
                    val message1 = if (message.isBlank()) null else message
                    SessionDialogs.showSessionDialog(activity, promotion.account_locked, promotion.auth_token_status == "0", helper, message1)
                } else {
                    showAlertDialog(message, activity, fragment.skin, false)
                }
            }
        }
    }
}
