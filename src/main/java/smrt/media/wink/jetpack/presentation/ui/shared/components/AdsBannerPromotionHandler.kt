/*
 * Turns a promotion result into a message on the view model. A null result shows nothing. A locked
 * account or an auth_token_status of "0" shows a kicked-out message, and every other result shows
 * an error message. Each branch shows response_message unless it is blank, in which case a string
 * resource takes its place.
 */
package smrt.media.wink.jetpack.presentation.ui.shared.components

import android.content.Context
import smrt.media.wink.R
import smrt.media.wink.jetpack.presentation.viewmodel.AdsBannerViewModel
import smrt.media.wink.models.WinkPointPromotion

class AdsBannerPromotionHandler(
    private val model: AdsBannerViewModel,
    private val context: Context
) : Function1<WinkPointPromotion?, Unit> {

    override fun invoke(result: WinkPointPromotion?) {
        val promotion = result ?: return
        // Either condition alone is enough: a promotion with account_locked false but
        // auth_token_status "0" still takes the kicked-out path.
        if (promotion.account_locked || promotion.auth_token_status == "0") {
            promotion.let { promotion ->
                val message = promotion.response_message
                val displayMessage = when {
                    message.isBlank() -> context.getString(R.string.user_kicked_out_default_message)
                    else -> message
                }
                model.showKickedOutMessage(displayMessage)
            }
        } else {
            promotion.let { promotion ->
                val message = promotion.response_message
                val displayMessage = when {
                    message.isBlank() -> context.getString(R.string.generic_error_message_primary)
                    else -> message
                }

                model.showErrorMessage(displayMessage)
            }
        }
    }
}
