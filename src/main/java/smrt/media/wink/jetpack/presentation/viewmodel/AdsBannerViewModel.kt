package smrt.media.wink.jetpack.presentation.viewmodel

import android.os.Bundle
import analytics.AnalyticsProvider
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.repository.AdsLastShownRepository
import app.data.repository.AppFlagsRepository
import app.domain.usecase.CurrentLocationUseCase
import app.remote.LegacyWinkApiHolder
import app.repository.MixpanelRepository
import app.search.FetchAdsFrequency
import com.google.firebase.analytics.FirebaseAnalytics
import config.AdsFrequency.IntervalByAdsType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import smrt.media.wink.AdsLastShown
import smrt.media.wink.AppFlags

class AdsBannerViewModel(
    private val appFlagsRepository: AppFlagsRepository,
    private val adsRepository: AdsLastShownRepository,
    private val currentLocationUseCase: CurrentLocationUseCase,
    private val legacyWinkApiHolder: LegacyWinkApiHolder,
    private val mixpanelRepository: MixpanelRepository
) : ViewModel() {

    companion object {

        // The interval is in minutes: a negative one disables full-page ads, zero shows them every time.
        fun shouldShowFullPageAds(intervalByAdsType: IntervalByAdsType?, adsLastShown: AdsLastShown): Boolean {
            // Without a frequency config, full-page ads are never shown.
            if (intervalByAdsType == null) {
                return false
            }
            val adsDeferredTimeout = intervalByAdsType.fullPageAd
            if (adsDeferredTimeout < 0) {
                return false
            }
            // The interval is converted to milliseconds and added to the stored time. For example,
            // 30 minutes after a last show at T ms gives T + 1,800,000.
            return adsDeferredTimeout == 0L || System.currentTimeMillis() >= adsLastShown.fullPageAds + adsDeferredTimeout * 60 * 1000
        }

        fun logScreenView(screenName: String?, screenClass: String) {
            AnalyticsProvider.getAnalytics()
                .a(Bundle().apply {
                    putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
                    putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass)
                })
        }

    }

    private val _dialogState = MutableStateFlow(AdsBannerDialogState())
    val dialogStateFlow = _dialogState.asStateFlow()
    val appFlagsFlow = appFlagsRepository.dataStore.data
    val adsLastShownFlow = adsRepository.dataStore.data
    private val appFlags = MutableStateFlow(AppFlags.getDefaultInstance())
    val appFlagsState = appFlags.asStateFlow()
    private val adsLoading = MutableStateFlow(false)
    val adsLoadingState = adsLoading.asStateFlow()
    private val currentAd = mutableStateOf<Any?>(null)
    val currentAdState = currentAd
    private val adsData = MutableStateFlow(AdsData())
    val adsDataState = adsData.asStateFlow()
    private val adsLastShown = MutableStateFlow(AdsLastShown.getDefaultInstance())
    val adsLastShownState = adsLastShown.asStateFlow()

    init {
        MutableStateFlow(AdsData()).asStateFlow()
        viewModelScope.launch {
            FetchAdsFrequency(appFlagsRepository)
        }
        viewModelScope.launch {
            // combine emits only once both data stores have produced a value. Until then the two
            // state flows keep their default instances.
            combine(appFlagsFlow, adsLastShownFlow) { flags, shown ->
                flags to shown
            }.collectLatest {
                appFlags.value = it.first
                adsLastShown.value = it.second
            }
        }
    }

    data class AdsData(
        val adsId: Int? = null,
        val rawSrc: String = "",
        val rawUrl: String = "",
        val rawRedirectToWinkPlay: Int = 0,
        val rawRedirectToWinkTreats: Int = 0
    )

    data class AdsBannerDialogState(
        val dialogMessage: String = "",
        val isKickingOutUser: Boolean = false,
        val isError: Boolean = false,
        val isRequiringPermission: Boolean = false,
    )

    fun markFullPageAdsShown() {
        viewModelScope.launch {
            // Stored as wall-clock milliseconds, the same clock shouldShowFullPageAds compares
            // against.
            adsRepository.markFullPageAdsWereShownAtTimestamp(System.currentTimeMillis())
        }
    }

    fun showError(errorString: String) {
        // This replaces the whole state, so any earlier message or kicking-out flag is dropped.
        _dialogState.update {
            AdsBannerDialogState(
                dialogMessage = errorString, isError = true
            )
        }
    }

    fun showKickingOutDialog(kickingOutString: String) {
        _dialogState.update {
            AdsBannerDialogState(
                dialogMessage = kickingOutString, isKickingOutUser = true
            )
        }
    }

    fun dismissDialog() {
        _dialogState.update {
            AdsBannerDialogState()
        }
    }
}
