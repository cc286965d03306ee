package app.data.repository

import smrt.media.wink.UserReviewSession

/**
 * Each null argument leaves that field as stored, so callers pass only the fields they want
 * changed.
 */
internal class UpdateReviewSessionFunction(
    private val toPromptReview: Boolean?,
    private val scanTimes : Int?,
    private val isReviewPrompted : Boolean?,
) : suspend (UserReviewSession) -> UserReviewSession {
    override suspend fun invoke(session: UserReviewSession) =
        session.toBuilder().apply {
            // Setters receive only non-null values; a null never reaches the builder. The fields
            // are named through this@, as inside apply the bare names are the builder's own values.
            this@UpdateReviewSessionFunction.toPromptReview?.let { setToPromptReview(it) }
            this@UpdateReviewSessionFunction.scanTimes?.let { setScanTimes(it) }
            this@UpdateReviewSessionFunction.isReviewPrompted?.let { setIsReviewPrompted(it) }
        }.build()
}
