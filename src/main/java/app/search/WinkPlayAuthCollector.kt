/*
 * Routes each FlowResult from a Wink Play authentication flow to the caller's callbacks. Loading
 * results are ignored. A Failure with an exception is logged and sent to onError. A Success sends
 * its data, together with the current address string taken from the view model, to onComplete.
 */
package app.search

import android.util.Log

import app.api.FlowResult
import app.ui3.buildErrorDetails

import kotlinx.coroutines.flow.FlowCollector

import smrt.media.wink.jetpack.presentation.viewmodel.AdsBannerViewModel
import smrt.media.wink.models.WinkPointPromotion

class WinkPlayAuthCollector(
  private val onLoading: (WinkPointPromotion) -> Unit,
  private val onError: (Throwable) -> Unit,
  private val onComplete: (WinkPointPromotion, String) -> Unit,
  private val block: AdsBannerViewModel
) : FlowCollector<FlowResult<WinkPointPromotion>> {
  override suspend fun emit(value: FlowResult<WinkPointPromotion>) {
    when (value) {
      is FlowResult.Loading -> Unit
      is FlowResult.Failure -> {
        // A failure without an exception still hands its data, when it has any, to onLoading
        value.exception?.let { exception ->
          Log.e("AdsTimerViewModel", buildErrorDetails(exception, "Unhandled exception occurred when authenticating Wink Play redirection to server"))

          // onLoading is not called when an exception is present, even if data exists.
          onError(exception)
        } ?: value.data?.let(onLoading)
      }
      is FlowResult.Success -> {
        // A Success must carry non-null data, because !! throws here otherwise. The address is
        // read at the moment the result arrives.
        onComplete(value.data!!, block.currentLocationUseCase.getAddressStrDefault())
      }
    }
  }
}
