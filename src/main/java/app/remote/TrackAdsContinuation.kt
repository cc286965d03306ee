package app.remote

import retrofit2.Response
import smrt.media.wink.models.FullPage_Catfish_AdsTrackerData

/**
 * Star-projected result, so callers cannot read a typed body from it.
 */
suspend fun LegacyWinkApiHolder.trackAds(input: FullPage_Catfish_AdsTrackerData): Response<*> {
    return legacyWinkApi.trackAds(input)
}
