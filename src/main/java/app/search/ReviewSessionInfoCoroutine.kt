/*
 * Sets reviewPopupTrigger to the session store's current isPromptReviewPopup answer, so observers
 * of the trigger see it.
 */
package app.search

import kotlinx.coroutines.flow.update
import smrt.media.wink.jetpack.presentation.viewmodel.HomeVitalViewModel

class ReviewSessionInfoCoroutine(
    private val viewModel: HomeVitalViewModel
) {
    suspend fun run() {
        viewModel.reviewPopupTrigger.update { viewModel.sessionStore.isPromptReviewPopup() }
    }
}
