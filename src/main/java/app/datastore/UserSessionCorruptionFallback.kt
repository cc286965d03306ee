package app.datastore

import androidx.datastore.core.CorruptionException
import smrt.media.wink.UserSession

/**
 * Replaces an unreadable UserSession file with the default message. Stateless, so one shared instance
 * serves every caller.
 */
class UserSessionCorruptionFallback : (CorruptionException) -> UserSession {

    override fun invoke(exception: CorruptionException): UserSession = UserSession.getDefaultInstance()

    companion object {
        @JvmField
        val INSTANCE = UserSessionCorruptionFallback()
    }
}
