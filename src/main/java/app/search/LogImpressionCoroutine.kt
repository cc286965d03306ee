/*
 * Builds a JSON payload describing an ad impression and sends it as an "impression" event through
 * the mixpanel repository on the given view model; run only forwards its arguments to a local
 * helper that does the work.
 */
package app.search

import org.json.JSONObject
import smrt.media.wink.jetpack.presentation.viewmodel.AdsBannerViewModel

internal object LogImpressionCoroutine {

    internal suspend fun run(
        adsBannerViewModel: AdsBannerViewModel,
        url: String?,
        pageImpression: String?,
        adId: Int?
    ) {

        suspend fun trackImpression(
            adsBannerViewModel: AdsBannerViewModel,
            url: String?,
            pageImpression: String?,
            adId: Int?
        ) {
            val page = "vital_home_screen"

            JSONObject().apply {
                // page is a non-null constant, so this key is always present; the other three keys
                // are added only when their argument is non-null, so a null argument leaves its
                // key out instead of storing a JSON null.
                page?.let { put("page", it) }
                url?.let { put("what", it) }
                pageImpression?.let { put("url", it) }
                adId?.let { put("ad_id", it) }
            }.run {
                adsBannerViewModel.mixpanelRepository.trackEvent("impression", this)
            }
        }

        trackImpression(
            adsBannerViewModel = adsBannerViewModel,
            url = url,
            pageImpression = pageImpression,
            adId = adId
        )
    }
}
