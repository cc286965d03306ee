package app.data.repository

import smrt.media.wink.UserReviewSession

/**
 * Marks the review prompt as shown: no prompt is pending any more.
 */
class SetToPromptedStateAction : suspend (UserReviewSession) -> UserReviewSession {
    override suspend fun invoke(session: UserReviewSession): UserReviewSession =
        session.toBuilder().apply {
            toPromptReview = false
            isReviewPrompted = true
        }.build()
}
