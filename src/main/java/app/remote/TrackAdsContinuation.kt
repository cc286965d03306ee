package app.remote

import hw.z_2
import smrt.media.wink.models.FullPage_Catfish_AdsTrackerData

/**
 * Star-projected result, so callers cannot read a typed body from it.
 */
suspend fun LegacyWinkApiHolder.trackAds(input: FullPage_Catfish_AdsTrackerData): z_2<*> {
    return legacyWinkApi.trackAds(input)
}
