package app.remote

import hw.z_2
import smrt.media.wink.models.RequestQRScan
import smrt.media.wink.models.ResponseQRScan

/**
 * Returns the result unchecked; QrScanResponseCheck accepts this same type.
 */
suspend fun LegacyWinkApiHolder.getQrPoint(input: RequestQRScan): z_2<ResponseQRScan> {
    return legacyWinkApi.getQRPoint(input)
}
