package app.remote

import hw.z_2
import smrt.media.wink.models.App_Ads
import smrt.media.wink.models.RequestFullPage

/**
 * Returns the result unchecked; AppAdsResponseCheck accepts this same type.
 */
suspend fun LegacyWinkApiHolder.getFullPageAdsContent(input: RequestFullPage): z_2<App_Ads> {
    return legacyWinkApi.getFullPageAdsContent(input)
}
