/*
 * Updates the review-prompt record in usecase.store's DataStore unless a review was already
 * prompted, optionally incrementing the scan count and marking prompting once it reaches
 * usecase.config.totalScans.
 */
package app.domain.usecase

import kotlinx.coroutines.flow.first
import app.data.repository.UpdateReviewSessionFunction

class UpdateReviewSessionCountContinuation(
    private val usecase: UpdateReviewSessionCountUseCase,
    private val increment: Boolean
) {
    // We're not updating the count if we are already prompted for review
    suspend operator fun invoke() {
        with(usecase.store.dataStore.data) {

            if (first().isReviewPrompted) return
            val processScanCount =
                if (increment)
                    usecase.store.dataStore.data.first().scanTimes + 1
                else null

            // Example: scanTimes 4, totalScans 5 and increment true give count 5 and prompted
            // true; increment false passes null for both.
            val isReviewPrompted = processScanCount?.let {
                it >= usecase.config.totalScans
            }

            usecase.store.dataStore.updateData(
                UpdateReviewSessionFunction(isReviewPrompted, processScanCount, null)
            )
        }
    }
}
