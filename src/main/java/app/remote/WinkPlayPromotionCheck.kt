package app.remote

import retrofit2.Response as z_2
import smrt.media.wink.models.WinkPointPromotion

object WinkPlayPromotionCheck : (z_2<WinkPointPromotion>) -> Boolean {
    override fun invoke(response: z_2<WinkPointPromotion>): Boolean {
        if (!response.isSuccessful) {
            return false
        }
        val body = response.body() ?: return false
        // Passes only when not locked, token status is not "0", and success is 1.
        return when {
            body.account_locked -> false
            body.auth_token_status == "0" -> false
            body.success != 1 -> false
            else -> true
        }
    }
}
