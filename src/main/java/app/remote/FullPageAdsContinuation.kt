package app.remote

import retrofit2.Response
import smrt.media.wink.models.App_Ads
import smrt.media.wink.models.RequestFullPage

/**
 * Returns the result unchecked; AppAdsResponseCheck accepts this same type.
 */
suspend fun LegacyWinkApiHolder.getFullPageAdsContent(input: RequestFullPage): Response<App_Ads> {
    return legacyWinkApi.getFullPageAdsContent(input)
}
