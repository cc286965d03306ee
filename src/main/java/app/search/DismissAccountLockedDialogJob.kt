/*
 * Writes false to the account-locked flag in the view model's session data store, suspending until
 * that write call returns.
 */
package app.search

import smrt.media.wink.jetpack.presentation.viewmodel.UserSessionViewModel

/**
 * Extracted from [UserSessionViewModel.dismissAccountLockedDialog].
 * Clears the account-locked app flag.
 */
class DismissAccountLockedDialogJob(private val viewModel: UserSessionViewModel) {
    suspend operator fun invoke() {
        viewModel.apply {
            sessionMutationService.dataStore.setAccountLocked(accountLocked = false)
        }
    }
}
