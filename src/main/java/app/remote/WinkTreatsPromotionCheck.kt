package app.remote

import retrofit2.Response as z_2
import smrt.media.wink.models.WinkPointPromotion

object WinkTreatsPromotionCheck : (z_2<WinkPointPromotion>) -> Boolean {
    override fun invoke(response: z_2<WinkPointPromotion>): Boolean {
        if (!response.isSuccessful) {
            return false
        }
        val body = response.body() ?: return false
        // Same three tests as WinkPlayPromotionCheck in another order; every branch returns false,
        // so results match.
        return when {
            body.success != 1 -> false
            body.account_locked -> false
            body.auth_token_status == "0" -> false
            else -> true
        }
    }
}
