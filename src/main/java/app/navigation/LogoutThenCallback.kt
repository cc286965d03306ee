/*
 * A no-argument callback that first logs the user out through the session view model, then runs
 * onComplete.
 */
package app.navigation

import smrt.media.wink.jetpack.presentation.viewmodel.UserSessionViewModel

class LogoutThenCallback(
    private val onComplete: () -> Unit,
    private val userSessionViewModel: UserSessionViewModel
) : () -> Unit {
    override fun invoke() {
        userSessionViewModel.logout()
        onComplete()
    }
}
