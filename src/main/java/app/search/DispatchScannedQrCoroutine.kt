/*
 * Builds a QR scan request from the view model's owner value, a stored preference string and the
 * scanned text. It sends the request through the repository wrapped in ProfileCallback.retryFlow,
 * and ScanResultCollector collects every emitted result, updating the view model and calling at
 * most one of the three callbacks per emission.
 */
package app.search

import app.gesture.ProfileCallback
import app.preferences.readStoredString
import app.remote.QrPointContinuation
import app.remote.QrScanResponseCheck
import smrt.media.wink.jetpack.presentation.viewmodel.QrScannerViewModel
import smrt.media.wink.models.RequestQRScan
import smrt.media.wink.models.ResponseQRScan

suspend fun dispatchScannedQr(
    model: QrScannerViewModel,
    qrText: String,
    onSuccess: (ResponseQRScan) -> Unit,
    onError: (ResponseQRScan?) -> Unit,
    onException: (Throwable) -> Unit
) {
    val firstText = model.owner.value
    val secondText = readStoredString(model.preferenceStore)
    val scanRequest = RequestQRScan(firstText, qrText, secondText, 0, 0)
    val repository = model.qrRepository
    val callback = QrPointContinuation(repository, scanRequest, null)
    ProfileCallback.retryFlow(callback, "getQrPoint", QrScanResponseCheck.instance, 2).collect(
        ScanResultCollector(
            model,
            onSuccess,
            onError,
            onException
        )
    )
}
