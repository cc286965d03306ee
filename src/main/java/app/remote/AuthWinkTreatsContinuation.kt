package app.remote

import hw.z_2
import smrt.media.wink.models.WinkPointPromotion

/**
 * Returns the result unchecked; WinkTreatsPromotionCheck accepts this same type.
 */
suspend fun LegacyWinkApiHolder.authWinkTreats(input: WinkPointPromotion): z_2<WinkPointPromotion> {
    return legacyWinkApi.authWinkTreats(input)
}
