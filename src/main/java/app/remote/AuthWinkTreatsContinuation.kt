/*
 * Passes a WinkPointPromotion straight to legacyWinkApi.authWinkTreats and returns its Response
 * unchanged.
 */
package app.remote

import retrofit2.Response
import smrt.media.wink.models.WinkPointPromotion

suspend fun LegacyWinkApiHolder.authWinkTreats(input: WinkPointPromotion): Response<WinkPointPromotion> {
    return legacyWinkApi.authWinkTreats(input)
}
