/*
 * Fetches full-page ad content through a retrying flow and passes each emitted result to the
 * caller's callbacks. run builds a continuation from the view model's API holder and the request,
 * gives it to ProfileCallback.retryFlow with AppAdsResponseCheck, and collects until the flow
 * ends. A successful result is written to the view model's ads state before the result callback
 * fires.
 */
package app.search

import app.api.FlowResult
import app.gesture.ProfileCallback
import app.remote.AppAdsResponseCheck
import app.remote.FullPageAdsContinuation
import app.ui3.buildErrorDetails
import smrt.media.wink.jetpack.presentation.viewmodel.AdsBannerViewModel
import smrt.media.wink.models.App_Ads
import smrt.media.wink.models.RequestFullPage

class FullPageAdsTask(
    private val viewModel: AdsBannerViewModel,
    private val request: RequestFullPage,
    private val onLoading: (Boolean) -> Unit,
    private val onAdsLoaded: (App_Ads?) -> Unit,
    private val onError: (Throwable) -> Unit,
    private val onAdsResult: (App_Ads?) -> Unit
) {
    suspend fun run() {
        val continuation = FullPageAdsContinuation(viewModel.winkApiHolder, request, null)
        ProfileCallback.retryFlow<App_Ads>(
            continuation,
            "getFullPageAdsContent",
            AppAdsResponseCheck.instance,
            0
        ).collect { result ->
            when {
                // Loading only turns the indicator on. Each Failure and Success branch below turns
                // it off after its own callback.
                result is FlowResult.Loading -> onLoading(true)

                // A Failure with no exception goes to onAdsLoaded with whatever data it carries,
                // not to onError.
                result is FlowResult.Failure<App_Ads> -> {
                    val error = result.exception
                    if (error != null) {
                        buildErrorDetails(
                            error,
                            "Network error occurred when fetching Full Page Ads content from server"
                        )
                        onError(error)
                        onLoading(false)
                    } else {
                        onAdsLoaded(result.data)
                        onLoading(false)
                    }
                }

                result is FlowResult.Success -> {
                    // A Success with null data throws NullPointerException here, which ends the
                    // collection.
                    val data = result.data!!
                    viewModel._adsState.value = AdsBannerViewModel.AdsBannerData(
                        data.id,
                        data.android,
                        data.url,
                        data.redirect_to_winktag,
                        data.redirect_to_winktreats
                    )
                    onAdsResult(data)
                    onLoading(false)
                }
            }
        }
    }
}
