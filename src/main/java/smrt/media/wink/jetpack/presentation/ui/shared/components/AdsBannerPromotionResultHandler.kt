/*
 * Routes a nullable promotion result to one of two view-model messages: a kicked-out message when
 * the account is locked or auth_token_status equals "0", otherwise a generic error. A null result
 * returns at once and shows nothing.
 */
package smrt.media.wink.jetpack.presentation.ui.shared.components

import android.content.Context
import smrt.media.wink.R
import smrt.media.wink.jetpack.presentation.viewmodel.AdsBannerViewModel
import smrt.media.wink.models.WinkPointPromotion

class AdsBannerPromotionResultHandler(
    private val model: AdsBannerViewModel,
    private val context: Context
) : Function1<WinkPointPromotion?, Unit> {

    override fun invoke(result: WinkPointPromotion?) {
        val promotion = result ?: return
        if (promotion.account_locked || promotion.auth_token_status == "0") {
            promotion.let { promotion ->
                val message = promotion.response_message
                val displayMessage = when {
                    // isBlank also counts whitespace, so a response_message of "  " is replaced by
                    // the default kicked-out text.
                    message.isBlank() -> context.getString(R.string.user_kicked_out_default_message)
                    else -> message
                }
                model.showKickedOutMessage(displayMessage)
            }
        } else {
            promotion.let { promotion ->
                val message = promotion.response_message
                val displayMessage = when {
                    // A non-blank response_message is shown unchanged; only a blank one gets the
                    // generic error string.
                    message.isBlank() -> context.getString(R.string.generic_error_message_primary)
                    else -> message
                }
                model.showErrorMessage(displayMessage)
            }
        }
    }
}
