/*
 * Holds the QR scanner screen's UI state as Compose flags and two dialog StateFlows, and reports
 * banner ad events to Mixpanel. On creation it mirrors the auth token from the session data store
 * and launches CampaignListLoader with this view model. The alias properties re-expose the same
 * fields under other names, so writing through either name changes the same value. Each dialog
 * update replaces the whole state object, and dismissDialog resets both flows.
 */
package smrt.media.wink.jetpack.presentation.viewmodel

import app.analytics.GeneralInfo
import app.analytics.MixpanelTracker
import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.featureflags.RemoteConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.remote.LegacyWinkApiHolder as LegacyApiHolder
import app.data.repository.WinkBalanceCacheRepository as BalanceCacheRepository
import app.data.repository.UserSessionRepository
import app.search.CampaignListLoader
import smrt.media.wink.jetpack.presentation.model.ScanPageCampaignModel
import app.domain.usecase.CurrentLocationUseCase
import app.domain.usecase.ReviewPromptUseCase
import app.domain.usecase.SessionDestructionUseCase

class QrScannerViewModel(
    private val context: Context,
    private val repository: LegacyApiHolder,
    private val sessionManager: UserSessionRepository,
    private val tracker: CurrentLocationUseCase,
    private val config: SessionDestructionUseCase,
    private val campaignSource: BalanceCacheRepository,
    private val dispatcher: ReviewPromptUseCase
) : ViewModel() {

    var isUploading = false
    var campaignModel: ScanPageCampaignModel? = null

    val processingState = mutableStateOf(false)
    val authTokenState = mutableStateOf("")

    /**
     * Every update here builds a fresh QrScanDialogState, so only the flags set by that call are
     * true and the rest fall back to their defaults.
     */
    val dialogState = MutableStateFlow(QrScanDialogState())
    val dialogStateFlow = dialogState.asStateFlow()

    val contentState = MutableStateFlow(PostQrScanDialogContent())
    val contentFlow = contentState.asStateFlow()

    val isBusy = mutableStateOf(false)
    /**
     * A lambda rather than a method, so it can be handed around as a callback that flips isBusy on
     * each call.
     */
    val toggleAction = { isBusy.value = !isBusy.value }

    val isRefreshing = mutableStateOf(false)

    val labels = ArrayList<ScanPageCampaignModel>()
    val defaultAdvertiser = "Acme Promotions"
    /**
     * While true, trackBannerAdEvent reports defaultAdvertiser and blank item fields instead of
     * the campaign data.
     */
    var useDefaultAd = true

    /**
     * RemoteConfig.scanPageAds is read only on the first access of value, then kept.
     */
    val categoriesState = lazy { RemoteConfig.scanPageAds }

    private val isWaitingForResult = mutableStateOf(false)

    // The names the scan jobs (app/search) use for the state above.
    val scanPageCampaigns get() = labels
    /**
     * These delegate through property references, so reads and writes go straight to the named
     * field; shouldInvalidateBalance is a read-only view of isUploading.
     */
    var selectedCampaign by this::campaignModel
    var campaignLoading by this::useDefaultAd
    val campaignConfig get() = categoriesState
    fun showLoading() = showProcessingDialog()
    val owner get() = authTokenState
    val preferenceStore get() = context
    val qrRepository get() = repository
    val scanResultState get() = contentState
    val scannerState get() = dialogState
    val scanSuccess get() = processingState
    var scanCompleted by this::isUploading
    val shouldInvalidateBalance by this::isUploading
    val scanPreferences get() = dispatcher
    val winkBalanceCacheRepository get() = campaignSource
    fun trackEvent(message: String) = trackBannerAdEvent(message)

    init {
        viewModelScope.launch {
            // The collection runs as long as viewModelScope lives and overwrites the token on each
            // emission.
            sessionManager.dataStore.data.collect { data ->
                authTokenState.value = data.authToken
            }
        }

        // CampaignListLoader is itself the coroutine block, built with this view model and null,
        // and it runs alongside the token collector.
        viewModelScope.launch(block = CampaignListLoader(this@QrScannerViewModel, null))
    }

    private fun showErrorDialog(
        message: String
    ) {
        dialogState.update {
            QrScanDialogState(
                isError = true,
                dialogMessage = message
            )
        }
    }

    fun dismissDialog() {
        // isRefreshing is set to true here and is not cleared anywhere in this class.
        isRefreshing.value = true

        dialogState.update { QrScanDialogState() }
        contentState.update { PostQrScanDialogContent() }
    }

    fun trackBannerAdEvent(
        message: String
    ) {
        val newState = contentFlow.value

        // A blank categoryDesc falls back to categoryTitle; for example, with an empty description
        // and the title "Food", the name sent is "Food".
        val category = if (useDefaultAd) defaultAdvertiser else newState.categoryDesc.ifBlank {
            newState.categoryTitle
        }
        // Ids of all labels are joined with "|": ids a and b give "a|b", and an empty list gives
        // "".
        val items = if (useDefaultAd) "" else labels.joinToString(separator = "|") { it.item.id }
        // Stays null when no campaign is selected.
        val itemId = if (useDefaultAd) "" else campaignModel?.item?.id
        val itemType = if (useDefaultAd) "" else "listing"

        MixpanelTracker.Tracking.track(
            eventName = message,
            eventObj = GeneralInfo(
                page = "scan_screen",
                what = "qr_scan_banner_ad",
                name = category,
                url  = newState.imgUrl,
                item_id = itemId,
                item_type = itemType,
                item_id_impressions = items
            ).toJson()
        )
    }

    private fun showProcessingDialog() {
        dialogState.update {
            QrScanDialogState(
                isProcessing = true
            )
        }
    }

    /**
     * With all defaults, this state shows no dialog.
     */
    data class QrScanDialogState(
        val dialogMessage: String = "",
        val isProcessing: Boolean = false,
        val isError: Boolean = false,
        val isInformingPointsGained: Boolean = false,
        val isKickingOutUser: Boolean = false
    )

    /**
     * Content for the dialog after a scan; its category fields supply the ad name for tracking.
     */
    data class PostQrScanDialogContent(
        val dialogMessage: String = "",
        val imgSrc: String = "",
        val imgUrl: String = "",
        val interval: String = "",
        val success: Int = 0,
        val categoryTitle: String = "",
        val categoryDesc: String = "",
    )
}
