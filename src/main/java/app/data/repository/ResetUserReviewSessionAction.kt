package app.data.repository

import smrt.media.wink.UserReviewSession

/**
 * Starts the review-prompt session over (the default instance: no scans, not prompted).
 */
class ResetUserReviewSessionAction : suspend (UserReviewSession) -> UserReviewSession {
    override suspend fun invoke(session: UserReviewSession): UserReviewSession = UserReviewSession.getDefaultInstance()
}
