package app.remote

import kotlin.coroutines.Continuation
import retrofit2.Response
import smrt.media.wink.models.RequestQRScan
import smrt.media.wink.models.ResponseQRScan

/**
 * Returns the result unchecked; QrScanResponseCheck accepts this same type.
 */
suspend fun LegacyWinkApiHolder.getQrPoint(input: RequestQRScan): Response<ResponseQRScan> {
    return legacyWinkApi.getQRPoint(input)
}

/**
 * The getQrPoint call as the block the retry flow runs (and runs again on each retry). completion is the
 * slot of the decompiled suspend lambda's constructor and stays unused.
 */
class QrPointContinuation(
    private val winkApiHolder: LegacyWinkApiHolder,
    private val data: RequestQRScan,
    completion: Continuation<*>? = null,
) : suspend () -> Response<ResponseQRScan> {
    override suspend fun invoke(): Response<ResponseQRScan> = winkApiHolder.getQrPoint(data)
}
