/*
 * Accepts a WinkPointPromotion Response only if the HTTP call succeeded, a body exists and all
 * three field checks pass.
 */
package app.remote

import retrofit2.Response
import smrt.media.wink.models.WinkPointPromotion

object WinkTreatsPromotionCheck : (Response<WinkPointPromotion>) -> Boolean {
    override fun invoke(response: Response<WinkPointPromotion>): Boolean {
        if (!response.isSuccessful) {
            return false
        }
        val body = response.body() ?: return false
        // These are the WinkPlayPromotionCheck tests with success checked first, so the result is
        // the same.
        return when {
            body.success != 1 -> false
            body.account_locked -> false
            body.auth_token_status == "0" -> false
            else -> true
        }
    }
}
