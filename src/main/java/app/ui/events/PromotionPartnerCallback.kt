/*
 * Acts on the reply to a home screen request for the online partner promotion. When success is 1,
 * it opens the online partner screen with the current location and removes the third child view of
 * home_root. When success is 0, it shows the server message, or the session dialog if the account
 * is locked or the token status is "0". Other success values, an empty body or an unsuccessful
 * HTTP status do nothing.
 */
package app.ui.events

import android.content.Intent
import android.widget.FrameLayout
import app.ui3.showAlertDialog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.session.SessionDialogs
import smrt.media.wink.R
import smrt.media.wink.android.activity.HomeActivity
import smrt.media.wink.android.activity.OnlinePartnerActivity
import smrt.media.wink.models.WinkPointPromotion

class  PromotionPartnerCallback(private val activity: HomeActivity) : Callback<WinkPointPromotion> {
    override fun onResponse(call: Call<WinkPointPromotion>, response: Response<WinkPointPromotion>) {
        response.body()?.let {
            if (response.isSuccessful) {
                val status = it.response_message
                if (it.success == 1) {
                    val intent = Intent(activity, OnlinePartnerActivity::class.java)
                    intent.putExtra("KEY_CURRENT_LOCATION", activity.locationAddress)
                    intent.putExtra("KEY_FROM_HOME", true)
                    activity.startActivity(intent)
                    val layout = activity.findViewById<FrameLayout>(R.id.home_root)
                    try {
                        // With fewer than three children, or no home_root, this throws and the
                        // exception is ignored, so the removal is best effort.
                        layout.removeViewAt(2)
                    } catch (exception: Exception) {
                        // Nothing to remove
                    }
                } else if (it.success== 0){
                    if (!it.account_locked && it.auth_token_status != "0") {
                        showAlertDialog(status, activity, activity.skinKey, false)
                    } else {
                        // For example, an unlocked account with token status "0" shows this dialog
                        // with the expired-token flag true. A blank message is passed as null.
                        SessionDialogs.showSessionDialog(
                            activity,
                            it.account_locked,
                            it.auth_token_status == "0",
                            activity.sessionDestructionUseCase, if (status.isBlank()) null else status
                        )
                    }
                }
            }
        }
    }

    override fun onFailure(call: Call<WinkPointPromotion>, t: Throwable) {
        showAlertDialog(activity.getString(R.string.no_connection), activity, activity.skinKey, false)
    }
}
