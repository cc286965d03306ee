/*
 * Acts on the reply to a home screen request for the play promotion. Unlike the partner callback,
 * the lock and token checks run first and win over the success flag: a locked account or token
 * status "0" shows only the session dialog. Otherwise success 1 opens the play screen with the
 * current location, and any other value shows the server message or a fallback text. An empty body
 * or an unsuccessful HTTP status does nothing.
 */
package app.ui.events

import android.content.Intent
import app.ui3.showAlertDialog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.session.SessionDialogs
import smrt.media.wink.R
import smrt.media.wink.android.activity.HomeActivity
import smrt.media.wink.android.activity.WINKPlayActivity
import smrt.media.wink.models.WinkPointPromotion

class PromotionPlayCallback(private val activity: HomeActivity) : Callback<WinkPointPromotion> {
    override fun onResponse(call: Call<WinkPointPromotion>, response: Response<WinkPointPromotion>) {
        response.body()?.let { body ->
            if (response.isSuccessful) {
                val status = body.response_message
                // Account locking mechanism
                if (body.account_locked || body.auth_token_status == "0") {
                    SessionDialogs.showSessionDialog(
                        activity,
                        body.account_locked,
                        body.auth_token_status == "0",
                        activity.sessionDestructionUseCase, if (status.isBlank()) null else status
                    )
                    // return@let leaves only the body lambda, which ends onResponse because
                    // nothing follows the let.
                    return@let
                }
                if (body.success == 1) {
                    val intent = Intent(activity, WINKPlayActivity::class.java)
                    intent.putExtra("KEY_CURRENT_LOCATION", activity.locationAddress)
                    intent.putExtra("KEY_FROM_HOME", true)
                    activity.startActivity(intent)
                } else {
                    // A null or empty message falls back to a generic retry text, so the alert has
                    // something to show.
                    if (status.isNullOrEmpty()) {
                        showAlertDialog(
                            "Please try again later.",
                            activity,
                            activity.skinKey,
                            false
                        )
                    } else {
                        showAlertDialog(
                            status,
                            activity,
                            activity.skinKey,
                            false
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
