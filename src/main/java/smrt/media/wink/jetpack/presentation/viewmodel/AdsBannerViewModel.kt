/*
 * Holds ad and dialog state for screens with banner and full-page ads, and runs their network and
 * logging work on viewModelScope. On creation it starts the ad-frequency fetch and mirrors two
 * DataStore flows, app flags and ad last-shown times, into StateFlows that UI code can read at
 * once. shouldShowFullPageAds compares an interval against the last-shown time. saveAdsLastShown
 * writes a new time, which comes back through the mirrored flow. Each dialog call replaces the
 * dialog state whole, and the auth and log methods report only through callbacks or side effects.
 */
package smrt.media.wink.jetpack.presentation.viewmodel

import android.os.Bundle
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ResourceState
import app.data.repository.AdsLastShownRepository
import app.data.repository.AppFlagsStore as AppFlagsRepository
import app.domain.usecase.CurrentLocationUseCase
import app.remote.LegacyWinkApiHolder
import app.repository.MixpanelRepository
import app.search.FetchAdsFrequency
import com.google.firebase.analytics.FirebaseAnalytics
import config.AdsFrequency.IntervalByAdsType
import config.AdsFrequency
import app.remote.authWinkTreats
import app.search.AdsBannerClickLogJob
import app.search.FullPageAdsTask
import app.search.LogImpressionCoroutine
import app.search.LogToAdTrackerCoroutine
import app.search.winkPlayAuthAccess
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import smrt.media.wink.models.App_Ads
import smrt.media.wink.models.FullPage_Catfish_AdsTrackerData
import smrt.media.wink.models.RequestFullPage
import smrt.media.wink.models.WinkPointPromotion
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import smrt.media.wink.AdsLastShown
import smrt.media.wink.AppFlags

class AdsBannerViewModel(
    val appFlagsStore: AppFlagsRepository,
    val adsLastShownRepository: AdsLastShownRepository,
    val legacyWinkApiHolder: LegacyWinkApiHolder,
    val currentLocationUseCase: CurrentLocationUseCase,
    val mixpanelRepository: MixpanelRepository
) : ViewModel() {

    companion object {

        // The interval is in minutes: a negative one disables full-page ads, zero shows them every time.
        fun shouldShowFullPageAds(intervalByAdsType: IntervalByAdsType?, adsLastShown: AdsLastShown): Boolean {
            // With no interval config, for example before the frequency fetch has filled
            // adsFrequency, full-page ads stay hidden.
            if (intervalByAdsType == null) {
                return false
            }
            val adsDeferredTimeout = intervalByAdsType.fullPageAds
            if (adsDeferredTimeout < 0) {
                return false
            }
            // Minutes become milliseconds here: with an interval of 5 and a last show at 1,000,000
            // ms, the ad is allowed from 1,000,000 + 5·60·1000 = 1,300,000 ms on.
            return adsDeferredTimeout == 0L || System.currentTimeMillis() >= adsLastShown.fullPageAds + adsDeferredTimeout * 60 * 1000
        }

        /**
         * Sends the Firebase SCREEN_VIEW event with the given name and class.
         */
        fun logScreenView(screenName: String?, screenClass: String) {
            Firebase.analytics
                .logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, Bundle().apply {
                    putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
                    putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass)
                })
        }

    }

    /**
     * Only one dialog kind is set at a time, because every update builds a fresh DialogState.
     */
    private val _dialogState = MutableStateFlow(DialogState())
    val dialogState = _dialogState
    val dialogStateFlow = _dialogState.asStateFlow()
    val appFlagsFlow = appFlagsStore.dataStore.data
    val adsLastShownFlow = adsLastShownRepository.dataStore.data
    /**
     * Holds the default instance until both DataStore flows have emitted, since combine waits for
     * a first value from each.
     */
    val appFlags = MutableStateFlow(AppFlags.getDefaultInstance())
    val appFlagsState = appFlags.asStateFlow()
    private val adsLoading = MutableStateFlow(false)
    val adsLoadingState = adsLoading.asStateFlow()
    /**
     * Compose state for the full-page ad on screen; null means none is shown.
     */
    private val currentAd = mutableStateOf<Any?>(null)
    val currentAdState = currentAd
    private val adsData = MutableStateFlow(AdsBannerData())
    val _adsState = adsData
    val winkApiHolder get() = legacyWinkApiHolder
    // The full-page ad on show is the one last loaded.
    val _additionalFullPage = adsData
    val additionalFullPage = adsData.asStateFlow()
    val adsDataState = adsData.asStateFlow()
    /**
     * Mirror of the stored last-shown times, used as the adsLastShown argument of
     * shouldShowFullPageAds.
     */
    val adsLastShown = MutableStateFlow(AdsLastShown.getDefaultInstance())
    val adsLastShownState = adsLastShown.asStateFlow()
    /**
     * Stays null until filled, so loadAdsBanner and callers of shouldShowFullPageAds must allow
     * for a missing config.
     */
    @JvmField val adsFrequency = MutableStateFlow<AdsFrequency?>(null)

    init {
        MutableStateFlow(AdsBannerData()).asStateFlow()
        viewModelScope.launch {
            (FetchAdsFrequency(this@AdsBannerViewModel, null) as suspend CoroutineScope.() -> Unit)(this)
        }
        viewModelScope.launch {
            // collectLatest copies each new flags/last-shown pair into the two StateFlows, so a
            // write from saveAdsLastShown appears here after DataStore persists it.
            combine(appFlagsFlow, adsLastShownFlow) { flags, shown ->
                flags to shown
            }.collectLatest {
                appFlags.value = it.first
                adsLastShown.value = it.second
            }
        }
    }

    /**
     * Raw fields come from the ad source, and the getters expose them under UI names; the redirect
     * flags are Ints, not Booleans.
     */
    data class AdsBannerData(
        val adsId: Int? = null,
        val rawSrc: String = "",
        val rawUrl: String = "",
        val rawRedirectToWinkPlay: Int = 0,
        val rawRedirectToWinkTreats: Int = 0
    ) {
        val imagePath get() = rawSrc
        val url get() = rawUrl
        val isWinkPlay get() = rawRedirectToWinkPlay
        val isWinkTreats get() = rawRedirectToWinkTreats
    }

    data class DialogState(
        val dialogMessage: String = "",
        val isKickingOutUser: Boolean = false,
        val isError: Boolean = false,
        val isRequiringPermission: Boolean = false,
    ) {
        constructor(code: Int, message: String, kickedOut: Boolean, error: Boolean, permission: Boolean) :
            this(message, kickedOut, error, permission)

        val message get() = dialogMessage
        val showKickedOutDialog get() = isKickingOutUser
        val showErrorDialog get() = isError
        val showPermissionDialog get() = isRequiringPermission
    }

    /**
     * Stores the current time as the full-page last-shown mark, which starts a new interval in
     * shouldShowFullPageAds.
     */
    fun saveAdsLastShown() {
        viewModelScope.launch {
            adsLastShownRepository.updateData(fullPageAds = System.currentTimeMillis())
        }
    }

    /**
     * Replaces the whole state, so any kicked-out or permission flag from an earlier dialog is
     * cleared.
     */
    fun showErrorMessage(errorString: String) {
        _dialogState.update {
            DialogState(
                dialogMessage = errorString, isError = true
            )
        }
    }

    fun showKickedOutMessage(kickingOutString: String) {
        _dialogState.update {
            DialogState(
                dialogMessage = kickingOutString, isKickingOutUser = true
            )
        }
    }

    /**
     * Back to the empty default, in which no dialog flag is set.
     */
    fun resetDialogState() {
        _dialogState.update {
            DialogState()
        }
    }

    /**
     * Clears the shown ad; it does not record a show time, which saveAdsLastShown does.
     */
    fun onFullPageAdsDismissed() {
        currentAd.value = null
    }

    /** The home page's ad frequency for the home banner, set by loadAdsBanner. */
    val banner = mutableStateOf<ResourceState<IntervalByAdsType>?>(null)

    /** True once the home banner has been passed by; it is not shown again. */
    val isBannerDismissed = MutableStateFlow(false)

    /** True while the home banner is shown. */
    val isBannerVisible = MutableStateFlow(false)

    /** Shows the home banner with the home page's ad frequency, unless it was dismissed. */
    fun loadAdsBanner() {
        // If the frequency has not been fetched yet, the banner gets a ResourceState with null
        // data.
        banner.value = ResourceState(data = adsFrequency.value?.homePage)
        // Visibility depends only on the dismissed flag, not on whether banner data exists.
        isBannerVisible.value = !isBannerDismissed.value
    }

    fun fetchFullPageAds(
        request: RequestFullPage,
        onLoadingCallback: (Boolean) -> Unit,
        onErrorCallback: (Throwable) -> Unit,
        onSuccessCallback: (App_Ads?) -> Unit,
    ) {
        viewModelScope.launch {
            FullPageAdsTask(this@AdsBannerViewModel, request, onLoadingCallback, onSuccessCallback, onErrorCallback, onSuccessCallback).run()
        }
    }

    fun authWinkPlay(
        promotion: WinkPointPromotion,
        onError: (WinkPointPromotion) -> Unit,
        onException: (Throwable) -> Unit,
        onSuccess: (WinkPointPromotion, String) -> Unit,
    ) {
        viewModelScope.launch { winkPlayAuthAccess(this@AdsBannerViewModel, promotion, onError, onException, onSuccess) }
    }

    /**
     * Same outcome callbacks as authWinkPlay: a refused promotion, a failed call, or the granted
     * promotion with the user's address.
     */
    fun authWinkTreats(
        promotion: WinkPointPromotion,
        onError: (WinkPointPromotion) -> Unit,
        onException: (Throwable) -> Unit,
        onSuccess: (WinkPointPromotion, String) -> Unit,
    ) {
        viewModelScope.launch {
            try {
                val response = legacyWinkApiHolder.authWinkTreats(promotion)
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    onSuccess(body, currentLocationUseCase.getAddressStrDefault())
                } else {
                    // When the failed response has no body, the original promotion is passed back
                    // instead.
                    onError(body ?: promotion)
                }
            } catch (e: Exception) {
                // Errors from the address lookup also end up here, not only network errors.
                onException(e)
            }
        }
    }

    fun logEvent(eventName: String, source: String) {
        // Each event carries one property, "source", with the caller's value.
        viewModelScope.launch { mixpanelRepository.trackEvent(eventName, JSONObject().put("source", source)) }
    }

    fun logAdsBannerClick(what: String?, url: String?, adId: Int?) {
        viewModelScope.launch { AdsBannerClickLogJob(this@AdsBannerViewModel, what, url, adId).run() }
    }

    fun logImpression(what: String?, url: String?, adId: Int?) {
        viewModelScope.launch { LogImpressionCoroutine.run(this@AdsBannerViewModel, what, url, adId) }
    }

    fun logToAdTracker(data: FullPage_Catfish_AdsTrackerData) {
        viewModelScope.launch { LogToAdTrackerCoroutine.run(this@AdsBannerViewModel, data) }
    }
}
