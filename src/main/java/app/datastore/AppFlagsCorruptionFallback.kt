package app.datastore

import androidx.datastore.core.CorruptionException
import smrt.media.wink.AppFlags

/**
 * Replaces an unreadable AppFlags file with the default message. Stateless, so one shared instance
 * serves every caller.
 */
class AppFlagsCorruptionFallback : (CorruptionException) -> AppFlags {

    override fun invoke(exception: CorruptionException): AppFlags = AppFlags.getDefaultInstance()

    companion object {
        @JvmField
        val INSTANCE = AppFlagsCorruptionFallback()
    }
}
