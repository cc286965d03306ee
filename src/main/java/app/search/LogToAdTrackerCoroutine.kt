/*
 * Sends ad tracker data to the server and logs any failure. run hands the view model's legacy API
 * holder and the data to a TrackAdsContinuation. ProfileCallback.retryFlow turns it into a flow
 * under the name "trackAds", with a ResponseSuccessCheck and a final argument of 0. Every result
 * that flow emits goes to the shared AdTrackerResultCollector, which only writes log lines.
 */
package app.search

import android.util.Log
import app.api.FlowResult
import app.gesture.ProfileCallback
import app.remote.ResponseSuccessCheck
import app.remote.TrackAdsContinuation
import app.ui3.buildErrorDetails
import kotlinx.coroutines.flow.FlowCollector
import smrt.media.wink.jetpack.presentation.viewmodel.AdsBannerViewModel
import smrt.media.wink.models.FullPage_Catfish_AdsTrackerData

internal object LogToAdTrackerCoroutine {

    internal suspend fun run(
        adsBannerViewModel: AdsBannerViewModel,
        data: FullPage_Catfish_AdsTrackerData
    ) {

        suspend fun logToAdTracker(
            adsBannerViewModel: AdsBannerViewModel,
            data: FullPage_Catfish_AdsTrackerData
        ) {
            //  send the ad tracker data to the server
            ProfileCallback.retryFlow(
                TrackAdsContinuation(
                    winkApiHolder = adsBannerViewModel.legacyWinkApiHolder,
                    data = data
                ),
                "trackAds",
                ResponseSuccessCheck.newInstance,
                0
            ).collect(AdTrackerResultCollector.newInstance)
        }

        logToAdTracker(
            adsBannerViewModel = adsBannerViewModel,
            data = data
        )
    }


    /**
     * Handles results only by logging. A failure that carries an exception logs error details
     * built from it. A failure without one logs that the connection worked but the response had an
     * unhandled error. A success writes nothing.
     */
    internal class AdTrackerResultCollector : FlowCollector<FlowResult<*>> {
        override suspend fun emit(value: FlowResult<*>) {
            if (value is FlowResult.Failure) {
                value.exception?.let {
                    Log.e(
                        "AdsTimerViewModel",
                        buildErrorDetails(
                            ex = it,
                            message = "Error when sending ad tracker information to Web Service"
                        )
                    )
                } ?: Log.e(
                    "AdsTimerViewModel",
                    "Connection to server was successful but there are unhandled error response when sending ad tracker information to Web Service"
                )
            } else value is FlowResult.Success
        }

        companion object {
            /**
             * The collector has no fields, so this one shared instance can serve every collection,
             * including concurrent ones.
             */
            val newInstance = AdTrackerResultCollector()
        }
    }
}
