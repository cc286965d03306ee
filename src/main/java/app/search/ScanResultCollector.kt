/*
 * Turns each state of the QR scan result flow into view model updates. Loading calls showLoading,
 * Success builds the points dialog content and may swap in a random scan-page campaign image, and
 * Failure separates network errors from other exceptions. Each branch also reports to analytics
 * and calls the matching callback. A campaign can be chosen only if campaignConfig and
 * scanPageCampaigns are filled before a successful result arrives.
 */
package app.search

import android.util.Log
import app.analytics.MixpanelTracker.Tracking as AnalyticsTracker
import app.api.FlowResult
import retrofit2.HttpException as ApiException
import app.ui3.buildErrorDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.IOException
import kotlin.random.Random
import smrt.media.wink.jetpack.presentation.viewmodel.QrScannerViewModel
import smrt.media.wink.models.ResponseQRScan

class ScanResultCollector(
    private val model: QrScannerViewModel,
    private val onSuccess: (ResponseQRScan) -> Unit,
    private val onError: (ResponseQRScan?) -> Unit,
    private val onException: (Throwable) -> Unit
) : FlowCollector<FlowResult<ResponseQRScan>> {
    override suspend fun emit(value: FlowResult<ResponseQRScan>) {
        when (value) {
            is FlowResult.Loading -> {
                model.showLoading()
            }

            is FlowResult.Success -> {
                val response = value.data!!
                // Joins the storage base to the relative image path, so the name matching below
                // runs against the full joined string.
                response.small_image = "https://storage.example/scan-images" + response.small_image
                // This stays true unless the block below reaches a non-empty campaign list and
                // resets it.
                model.campaignLoading = true
                val pageCampaigns = model.campaignConfig.value
                // Cleared first so a campaign chosen for an earlier scan cannot leak into this
                // dialog's titles.
                model.selectedCampaign = null
                try {
                    // Thrown exceptions only skip the campaign image replacement.
                    if (!pageCampaigns.defaultImage.overrideStatus) {
                        throw Exception()
                    }
                    // The match is case-sensitive. If no configured name occurs in the image URL,
                    // the throw jumps to the empty catch and the server image is kept.
                    pageCampaigns.defaultImage.names.find {
                        response.small_image.contains(it, false)
                    } ?: throw Exception()
                    val campaigns = model.scanPageCampaigns
                    if (campaigns.isNotEmpty()) {
                        // selectedCampaign is set even when the item or its English photo URL is
                        // missing, so the dialog can show a category title while the image stays
                        // unchanged.
                        val campaign = campaigns.random(Random.Default)
                        model.selectedCampaign = campaign
                        if (campaign != null) {
                            val item = campaign.item
                            if (item != null) {
                                item.photoUrl.en?.let {
                                    response.small_image = it
                                    response.small_website_url = item.resourceUrl ?: ""
                                }
                            }
                        }
                        model.campaignLoading = false
                    }
                } catch (_: Exception) {
                }
                // The category and item title fall back to empty strings when no campaign was
                // selected.
                model.scanResultState.update {
                    QrScannerViewModel.PostQrScanDialogContent(
                        response.response_message,
                        response.small_image,
                        response.small_website_url,
                        response.timer_interval,
                        response.success,
                        model.selectedCampaign?.categoryTitle ?: "",
                        model.selectedCampaign?.item?.title?.en ?: ""
                    )
                }
                model.scannerState.update {
                    QrScannerViewModel.QrScanDialogState(dialogMessage = "", isInformingPointsGained = true)
                }
                // Only a success value of 1 counts as success. A value of 0 tracks a failure
                // below, and any other value tracks nothing.
                model.scanSuccess.value = response.success == 1
                model.trackEvent("impression")
                onSuccess.invoke(response)
                if (response.success == 1) {
                    AnalyticsTracker.track("scan_success", JSONObject())
                    model.scanCompleted = true
                    val preferences = model.scanPreferences
                    // The completion flag is saved on a new IO scope, so the write runs
                    // independently of the collector's coroutine.
                    CoroutineScope(Dispatchers.IO).launch {
                        preferences(true)
                    }
                } else if (response.success == 0) {
                    AnalyticsTracker.trackScanFailure(response.error_message)
                }
            }

            is FlowResult.Failure -> {
                // A null exception means the service answered with an error body, which may itself
                // be null. In that case a fixed message is tracked instead.
                value.exception.also { exception ->
                    if (exception == null) {
                        onError.invoke(value.data)
                        AnalyticsTracker.trackScanFailure(
                            value.data?.error_message
                                ?: "Empty response body & error message from web service"
                        )
                    } else {
                        // IOException and retrofit HttpException are both reported as no network.
                        // Any other exception is logged with full details first.
                        val type = when (exception) {
                            is IOException, is ApiException -> {
                                "No network connection"
                            }

                            else -> {
                                buildErrorDetails(
                                    exception,
                                    "Unhandled exception occurred when sending scanned QR results to server"
                                ).also { details ->
                                    Log.e(
                                        "QrScannerViewModel",
                                        details
                                    )
                                }
                                "Unhandled exception occurred"
                            }
                        }
                        onException.invoke(exception)
                        AnalyticsTracker.trackScanFailure("$type when sending scanned QR results to server")
                    }
                }
            }
        }
    }
}
