/*
 * Clears the cached Wink balance only when shouldInvalidateBalance is set.
 */
package app.search

import smrt.media.wink.jetpack.presentation.viewmodel.QrScannerViewModel

suspend fun QrScannerViewModel.invalidateWinkBalance() {
  if (!shouldInvalidateBalance) return

  winkBalanceCacheRepository.invalidateBalance()
}
