package app.search

import smrt.media.wink.models.ResponseQRScan

/**
 * Ignores the QR scan result.
 */
object QrScanResultIgnorer: Function1<ResponseQRScan, Unit> {
    /**
     * Discards every scan result. Usable wherever a ResponseQRScan callback is required.
     */
    override fun invoke(p1: ResponseQRScan) {
    }
}
