package app.ui.general

import smrt.media.wink.jetpack.presentation.viewmodel.QrScannerViewModel

internal class ResultClickAction(
    private val onResult: (String) -> Unit,
    private val result: QrScannerViewModel.ScanResult
) : () -> Unit {
    /**
     * Passes only the scanned value string to onResult, not the whole result.
     */
    override fun invoke() = onResult(result.value)
}
