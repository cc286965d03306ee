package app.datastore

import androidx.datastore.core.CorruptionException
import smrt.media.wink.WinkGatesCache

/**
 * Replaces an unreadable WinkGatesCache file with the default message. Stateless, so one shared instance
 * serves every caller.
 */
class WinkGatesCacheCorruptionFallback : (CorruptionException) -> WinkGatesCache {

    override fun invoke(exception: CorruptionException): WinkGatesCache = WinkGatesCache.getDefaultInstance()

    companion object {
        @JvmField
        val INSTANCE = WinkGatesCacheCorruptionFallback()
    }
}
