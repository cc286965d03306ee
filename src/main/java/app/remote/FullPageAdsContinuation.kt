package app.remote

import kotlin.coroutines.Continuation
import retrofit2.Response
import smrt.media.wink.models.App_Ads
import smrt.media.wink.models.RequestFullPage

/**
 * Returns the result unchecked; AppAdsResponseCheck accepts this same type.
 */
suspend fun LegacyWinkApiHolder.getFullPageAdsContent(input: RequestFullPage): Response<App_Ads> {
    return legacyWinkApi.getFullPageAdsContent(input)
}

/**
 * The getFullPageAdsContent call as the block the retry flow runs (and runs again on each retry). completion is the
 * slot of the decompiled suspend lambda's constructor and stays unused.
 */
class FullPageAdsContinuation(
    private val winkApiHolder: LegacyWinkApiHolder,
    private val data: RequestFullPage,
    completion: Continuation<*>? = null,
) : suspend () -> Response<App_Ads> {
    override suspend fun invoke(): Response<App_Ads> = winkApiHolder.getFullPageAdsContent(data)
}
