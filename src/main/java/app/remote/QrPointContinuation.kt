package app.remote

import retrofit2.Response
import smrt.media.wink.models.RequestQRScan
import smrt.media.wink.models.ResponseQRScan

/**
 * Returns the result unchecked; QrScanResponseCheck accepts this same type.
 */
suspend fun LegacyWinkApiHolder.getQrPoint(input: RequestQRScan): Response<ResponseQRScan> {
    return legacyWinkApi.getQRPoint(input)
}
