/*
 * Authenticates one promotion through a retrying flow and collects every result with a
 * WinkPlayAuthCollector, which calls the callbacks given here. The call suspends until the flow
 * finishes, so the callbacks run inside the caller's coroutine.
 */
package app.search

import app.flow.retryFlow
import app.remote.AuthWinkPlayContinuation
import app.remote.WinkPlayPromotionCheck
import smrt.media.wink.jetpack.presentation.viewmodel.AdsBannerViewModel
import smrt.media.wink.models.WinkPointPromotion

suspend fun winkPlayAuthAccess(viewModel: AdsBannerViewModel, item: WinkPointPromotion, onLoading: (WinkPointPromotion) -> Unit, onError: (Throwable) -> Unit, onComplete: (WinkPointPromotion, String) -> Unit) {
  retryFlow(
    block = AuthWinkPlayContinuation(viewModel.legacyWinkApiHolder, item),
    tag = "authWinkPlay",
    promotion = WinkPlayPromotionCheck,
    0
  ).collect(WinkPlayAuthCollector(onLoading, onError, onComplete, viewModel))
}
