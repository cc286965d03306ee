package app.domain.usecase

import app.data.repository.UserReviewSessionStore
import app.featureflags.RemoteConfig

/**
 * Counts the user's QR scans towards the app-review prompt: the count and the prompted flag are
 * kept in [store]; the scan count that makes the prompt due comes from remote config.
 */
class ReviewPromptUseCase(val store: UserReviewSessionStore) {
    val config get() = RemoteConfig.appStoreReviewThreshold

    /** Records one scan when [increment] is true; see [UpdateReviewSessionCountContinuation]. */
    suspend operator fun invoke(increment: Boolean) = UpdateReviewSessionCountContinuation(this, increment)()
}

typealias UpdateReviewSessionCountUseCase = ReviewPromptUseCase
