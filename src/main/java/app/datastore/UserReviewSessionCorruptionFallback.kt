package app.datastore

import androidx.datastore.core.CorruptionException
import smrt.media.wink.UserReviewSession

/**
 * Replaces an unreadable UserReviewSession file with the default message. Stateless, so one shared instance
 * serves every caller.
 */
class UserReviewSessionCorruptionFallback : (CorruptionException) -> UserReviewSession {

    override fun invoke(exception: CorruptionException): UserReviewSession = UserReviewSession.getDefaultInstance()

    companion object {
        @JvmField
        val INSTANCE = UserReviewSessionCorruptionFallback()
    }
}
