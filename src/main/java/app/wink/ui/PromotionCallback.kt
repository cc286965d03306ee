/*
 * Handles a WinkPointPromotion reply for HomeFragment. A success of 1 sends a logged-out user to
 * login; a logged-in user goes to OnlinePartnerActivity with the fragment's bannerKey. A success
 * of 0 sends a locked account or an auth_token_status of "0" to the session dialog, and shows an
 * alert otherwise. Other success values, empty bodies and non-2xx replies do nothing. A network
 * failure shows the no_connection string.
 */
package app.wink.ui

import android.content.Intent
import app.session.show
import app.ui3.showAlertDialog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import smrt.media.wink.R
import smrt.media.wink.android.activity.OnlinePartnerActivity
import smrt.media.wink.models.WinkPointPromotion

class PromotionCallback(fragment: HomeFragment) : Callback<WinkPointPromotion?> {
    val fragment: HomeFragment

    init {
        this.fragment = fragment
    }

    override fun onResponse(
        call: Call<WinkPointPromotion?>,
        response: Response<WinkPointPromotion?>
    ) {
        val body = response.body()
        if (body == null || !response.isSuccessful) {
            return
        }
        val res = body as WinkPointPromotion
        val message = res.response_message
        val activity = fragment.requireActivity()
        when (res.success) {
            1 -> {
                if (!fragment.activityHelper.isLoggedIn()) {
                    LoginNavigator.navigate(fragment.requireActivity())
                } else {
                    val intent = Intent(fragment.requireActivity(), OnlinePartnerActivity::class.java)
                    val key = fragment.bannerKey
                    // KEY_FROM_HOME is derived from the key: an empty bannerKey gives false, and
                    // any other value, for example "A1", gives true.
                    intent.putExtra("KEY_CURRENT_LOCATION", key)
                    if (key.length == 0) {
                        intent.putExtra("KEY_FROM_HOME", false)
                    } else {
                        intent.putExtra("KEY_FROM_HOME", true)
                    }
                    fragment.startActivity(intent)
                }
            }

            0 -> {
                // The token status is compared as the string "0". Any other value, including null,
                // reaches the session dialog only when the account is locked.
                if (res.account_locked || res.auth_token_status == "0") {
                    val sessionDestructionUseCase = fragment.sessionDestructionUseCase
                    show(
                        activity,
                        res.account_locked,
                        if ("0" == res.auth_token_status) true else false,
                        sessionDestructionUseCase,
                        if (message.isBlank()) null else message
                    )
                } else {
                    showAlertDialog(message, activity, fragment.skin, false)
                }
            }
        }
    }

    override fun onFailure(call: Call<WinkPointPromotion?>, t: Throwable) {
        showAlertDialog(fragment.getString(R.string.no_connection), fragment.requireActivity(), fragment.skin, false)
    }
}
