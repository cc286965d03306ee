package app.remote

import kotlin.coroutines.Continuation
import retrofit2.Response
import smrt.media.wink.models.FullPage_Catfish_AdsTrackerData

/**
 * Star-projected result, so callers cannot read a typed body from it.
 */
suspend fun LegacyWinkApiHolder.trackAds(input: FullPage_Catfish_AdsTrackerData): Response<*> {
    return legacyWinkApi.trackAds(input)
}

/**
 * The trackAds call as the block the retry flow runs (and runs again on each retry). completion is the
 * slot of the decompiled suspend lambda's constructor and stays unused.
 */
class TrackAdsContinuation(
    private val winkApiHolder: LegacyWinkApiHolder,
    private val data: FullPage_Catfish_AdsTrackerData,
    completion: Continuation<*>? = null,
) : suspend () -> Response<Void> {
    override suspend fun invoke(): Response<Void> = winkApiHolder.legacyWinkApi.trackAds(data)
}
