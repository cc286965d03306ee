package app.datastore

import androidx.datastore.core.CorruptionException
import smrt.media.wink.AdsLastShown

/**
 * Replaces an unreadable AdsLastShown file with the default message. Stateless, so one shared instance
 * serves every caller.
 */
class AdsLastShownCorruptionFallback : (CorruptionException) -> AdsLastShown {

    override fun invoke(exception: CorruptionException): AdsLastShown = AdsLastShown.getDefaultInstance()

    companion object {
        @JvmField
        val INSTANCE = AdsLastShownCorruptionFallback()
    }
}
