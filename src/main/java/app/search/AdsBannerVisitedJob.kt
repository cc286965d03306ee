package app.search

import smrt.media.wink.jetpack.presentation.viewmodel.AdsBannerViewModel

/**
 * Marks the app as visited in appFlagsStore; nothing else changes here.
 */
class AdsBannerVisitedJob(private val viewModel: AdsBannerViewModel) {
    suspend fun run() {
        // Only the visited flag is passed; the other flags keep their defaults.
        viewModel.appFlagsStore.setAppVisited(appVisited = true)
    }
}
