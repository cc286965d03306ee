/*
 * Accepts a WinkPointPromotion Response only after a successful HTTP status and a non-null body
 * pass three field checks.
 */
package app.remote

import retrofit2.Response
import smrt.media.wink.models.WinkPointPromotion

object WinkPlayPromotionCheck : (Response<WinkPointPromotion>) -> Boolean {
    override fun invoke(response: Response<WinkPointPromotion>): Boolean {
        if (!response.isSuccessful) {
            return false
        }
        val body = response.body() ?: return false
        // The first matching rejection wins, and success must equal exactly 1.
        return when {
            body.account_locked -> false
            body.auth_token_status == "0" -> false
            body.success != 1 -> false
            else -> true
        }
    }
}
