/*
 * Applies a ResetUserKickOutSessionAction to the session cache's store through updateData,
 * suspending until that update call returns.
 */
package app.search

import app.data.repository.ResetUserKickOutSessionAction
import smrt.media.wink.jetpack.presentation.viewmodel.UserSessionViewModel

class ResetKickOutSessionCoroutine(
    private val viewModel: UserSessionViewModel
) {
    suspend fun run() {
        with(viewModel.sessionMutationService) {
            sessionCache.store.updateData(ResetUserKickOutSessionAction())
        }
    }
}
