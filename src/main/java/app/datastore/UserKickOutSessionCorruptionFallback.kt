package app.datastore

import androidx.datastore.core.CorruptionException
import smrt.media.wink.UserKickOutSession

/**
 * Replaces an unreadable UserKickOutSession file with the default message. Stateless, so one shared instance
 * serves every caller.
 */
class UserKickOutSessionCorruptionFallback : (CorruptionException) -> UserKickOutSession {

    override fun invoke(exception: CorruptionException): UserKickOutSession = UserKickOutSession.getDefaultInstance()

    companion object {
        @JvmField
        val INSTANCE = UserKickOutSessionCorruptionFallback()
    }
}
