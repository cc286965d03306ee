/*
 * Logs an ad banner click to Mixpanel as a "click" event on the vital home screen page. What, url
 * and ad ID are each added to the event properties only when non-null, so absent values are left
 * out instead of sent as null.
 */
package app.search

import org.json.JSONObject
import smrt.media.wink.jetpack.presentation.viewmodel.AdsBannerViewModel

class AdsBannerClickLogJob(
    private val viewModel: AdsBannerViewModel,
    private val what: String?,
    private val url: String?,
    private val adId: Int?
) {
    suspend fun run() =
        viewModel.mixpanelRepository.trackEvent(
            "click",
            JSONObject().apply {
                put("page", VITAL_HOME_SCREEN)
                what?.let { put("what", it) }
                url?.let { put("url", it) }
                adId?.let { put("ad_id", it) }
            }
        )

    companion object {
        const val VITAL_HOME_SCREEN = "vital_home_screen"
    }
}
