package app.search

import smrt.media.wink.jetpack.presentation.viewmodel.AdsBannerViewModel

/**
 * Extracted from [AdsBannerViewModel.setCatfishAdsShown].
 * Records when catfish ads were last shown.
 */
class SetCatfishAdsShownJob(private val viewModel: AdsBannerViewModel) {
    suspend operator fun invoke() {
        // Stores wall-clock epoch milliseconds, so device clock changes shift the stored value.
        viewModel.adsLastShownRepository.setLastShown(catfishShownAt = System.currentTimeMillis())
    }
}
