/*
 * Resets the stored review session with ResetUserReviewSessionAction, then sets reviewPopupTrigger
 * to false, so the flag is cleared only after the store update returns.
 */
package app.search

import app.data.repository.ResetUserReviewSessionAction
import kotlinx.coroutines.flow.update
import smrt.media.wink.jetpack.presentation.viewmodel.HomeVitalViewModel

class ResetReviewSessionCoroutine(
    private val viewModel: HomeVitalViewModel
) {
    suspend fun run() {
        with(viewModel.sessionStore) {
            store.updateData(ResetUserReviewSessionAction())
        }

        viewModel.reviewPopupTrigger.update { false }
    }
}
