package app.remote

import hw.z_2
import smrt.media.wink.models.WinkPointPromotion

/**
 * Returns the result unchecked; WinkPlayPromotionCheck accepts this same type.
 */
suspend fun LegacyWinkApiHolder.authWinkPlay(input: WinkPointPromotion): z_2<WinkPointPromotion> {
    return legacyWinkApi.authWinkPlay(input)
}
