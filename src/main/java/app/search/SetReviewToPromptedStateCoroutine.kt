package app.search

import app.data.repository.SetToPromptedStateAction
import smrt.media.wink.jetpack.presentation.viewmodel.HomeVitalViewModel

/**
 * Stores the review as prompted in the session store, then resets the review popup trigger.
 */
class SetReviewToPromptedStateCoroutine(
    private val model: HomeVitalViewModel
) {
    suspend operator fun invoke() = model.sessionStore.dataStore.updateData(
        SetToPromptedStateAction()
    ).run {
        // Runs only after updateData returns, so the popup trigger clears once the prompted state
        // is stored.
        model.reviewPopupTrigger.value = false
    }
}
