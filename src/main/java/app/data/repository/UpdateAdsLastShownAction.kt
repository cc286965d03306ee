/*
 * Update function that copies the stored ads record and overwrites only the times it was given.
 */
package app.data.repository

import smrt.media.wink.AdsLastShown

class UpdateAdsLastShownAction(
    private val fullPageAds: Long?,
    private val catfishAds: Long?
) : suspend (AdsLastShown) -> AdsLastShown {
    override suspend fun invoke(adsLastShown: AdsLastShown): AdsLastShown =
            adsLastShown.toBuilder().apply {
                // Null keeps the stored value; the qualified this picks the constructor field over
                // the builder field of the same name.
                this@UpdateAdsLastShownAction.fullPageAds?.let { this.fullPageAds = it }
                this@UpdateAdsLastShownAction.catfishAds?.let { this.catfishAds = it }
            }.build()
}
