package app.datastore

import androidx.datastore.core.CorruptionException
import smrt.media.wink.WinkBalanceCache

/**
 * Replaces an unreadable WinkBalanceCache file with the default message. Stateless, so one shared instance
 * serves every caller.
 */
class WinkBalanceCacheCorruptionFallback : (CorruptionException) -> WinkBalanceCache {

    override fun invoke(exception: CorruptionException): WinkBalanceCache = WinkBalanceCache.getDefaultInstance()

    companion object {
        @JvmField
        val INSTANCE = WinkBalanceCacheCorruptionFallback()
    }
}
