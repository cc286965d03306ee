/*
 * Update function that ignores the stored ads record and returns the default instance.
 */
package app.data.repository

import smrt.media.wink.AdsLastShown

class ResetAdsLastShownAction : suspend (AdsLastShown) -> AdsLastShown {
    override suspend fun invoke(adsLastShown: AdsLastShown): AdsLastShown = AdsLastShown.getDefaultInstance()
}
