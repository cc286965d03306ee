package app.domain.usecase

import app.data.repository.UserReviewSessionStore

/**
 * The review-prompt session of the user (scan count, prompted flag), held by the QR scanner.
 */
class ReviewPromptUseCase(val store: UserReviewSessionStore)
