package app.remote

import retrofit2.Response
import smrt.media.wink.models.WinkPointPromotion

/**
 * Returns the result unchecked; WinkPlayPromotionCheck accepts this same type.
 */
suspend fun LegacyWinkApiHolder.authWinkPlay(input: WinkPointPromotion): Response<WinkPointPromotion> {
    return legacyWinkApi.authWinkPlay(input)
}
