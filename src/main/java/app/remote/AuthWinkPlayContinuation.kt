package app.remote

import kotlin.coroutines.Continuation
import retrofit2.Response
import smrt.media.wink.models.WinkPointPromotion

/**
 * Returns the result unchecked; WinkPlayPromotionCheck accepts this same type.
 */
suspend fun LegacyWinkApiHolder.authWinkPlay(input: WinkPointPromotion): Response<WinkPointPromotion> {
    return legacyWinkApi.authWinkPlay(input)
}

/**
 * The authWinkPlay call as the block the retry flow runs (and runs again on each retry). completion is the
 * slot of the decompiled suspend lambda's constructor and stays unused.
 */
class AuthWinkPlayContinuation(
    private val winkApiHolder: LegacyWinkApiHolder,
    private val data: WinkPointPromotion,
    completion: Continuation<*>? = null,
) : suspend () -> Response<WinkPointPromotion> {
    override suspend fun invoke(): Response<WinkPointPromotion> = winkApiHolder.authWinkPlay(data)
}
