/*
 * Updates the home screen's WINK Play and WINK Treats badges from a promotion response, or reports
 * problems by dialog. response_message carries two counts split by a comma; each positive count is
 * shown as bold text on a grey circle, otherwise the badge reverts to its icon. When success is 0
 * the same message becomes error text: a locked account or an auth_token_status of "0" opens the
 * session dialog with the fragment's session destruction use case, anything else a plain alert.
 */
package app.wink.ui

import android.graphics.Typeface
import app.ui3.showAlertDialog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.session.SessionDialogs.showSessionDialog
import smrt.media.wink.R
import smrt.media.wink.models.WinkPointPromotion

class WinkPointPromotionCallback2(private val fragment: HomeFragment) : Callback<WinkPointPromotion> {
    override fun onFailure(call: Call<WinkPointPromotion>, t: Throwable) {
        t.message
        // Checks attachment first because requireActivity throws if the fragment was detached
        // before the failure arrived.
        if (fragment.context != null && fragment.isAdded) {
            fragment.requireActivity().apply {
                showAlertDialog(getString(R.string.no_connection), this, skin = fragment.skin)
            }
        }
    }

    override fun onResponse(
        call: Call<WinkPointPromotion>,
        response: Response<WinkPointPromotion>
    ) {
        val winkPointPromotion = response.body()
        if (winkPointPromotion != null && response.isSuccessful) {
            val promotion = winkPointPromotion.response_message
            // Example: "3,0" gives play "3" and treat "0". Without a comma, substringBefore and
            // substringAfter both return the whole string, so both badges get the same value.
            val winkPlayPromotion = promotion.substringBefore(',')
            val winkTreatPromotion = promotion.substringAfter(',')
            // Any success value other than 1 or 0 leaves the screen unchanged.
            if (winkPointPromotion.success == 1) {
                // toInt throws NumberFormatException on non-numeric text; the counts are only
                // parsed on this success branch.
                if (winkPlayPromotion.toInt() > 0) {
                    fragment.txtHomeWinkPlay.setBackgroundResource(R.drawable.grey_circular_bg1x)
                    fragment.txtHomeWinkPlay.setTypeface(null, Typeface.BOLD)
                    fragment.txtHomeWinkPlay.text = winkPlayPromotion
                } else {
                    fragment.txtHomeWinkPlay.setBackgroundResource(R.drawable.winkplay1)
                    fragment.txtHomeWinkPlay.text = ""
                }
                if (winkTreatPromotion.toInt() > 0) {
                    fragment.txtHomeWinkTreat.setBackgroundResource(R.drawable.grey_circular_bg1x)
                    fragment.txtHomeWinkTreat.setTypeface(null, Typeface.BOLD)
                    fragment.txtHomeWinkTreat.text = winkTreatPromotion
                } else {
                    fragment.txtHomeWinkTreat.setBackgroundResource(R.drawable.winktreats1)
                    fragment.txtHomeWinkTreat.text = ""
                }
            } else if (winkPointPromotion.success == 0) {
                val lockAccount = winkPointPromotion.account_locked
                val logout = winkPointPromotion.auth_token_status == "0"
                // Either condition alone is enough to route to the session dialog, which is told
                // separately which of the two applied.
                if (lockAccount || logout) {
                    val messageText: String?
                    if (promotion.isBlank()) {
                        messageText = null
                    } else {
                        messageText = promotion
                    }
                    showSessionDialog(
                        fragment.requireActivity(),
                        winkPointPromotion.account_locked,
                        winkPointPromotion.auth_token_status == "0",
                        fragment.sessionDestructionUseCase,
                        messageText
                    )
                } else {
                    showAlertDialog(
                        promotion,
                        fragment.requireActivity(),
                        skin = fragment.skin
                    )
                }
            }
        }
    }
}
