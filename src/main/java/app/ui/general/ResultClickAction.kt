package app.ui.general

import smrt.media.wink.jetpack.presentation.viewmodel.QrScannerViewModel

internal class ResultClickAction(
    private val onResult: (String) -> Unit,
    private val result: QrScannerViewModel.PostQrScanDialogContent
) : () -> Unit {
    /**
     * Passes only the result's website URL (imgUrl) to onResult, not the whole result.
     */
    override fun invoke() = onResult(result.imgUrl)
}
