package app.navigation

import smrt.media.wink.jetpack.presentation.viewmodel.UserSessionViewModel

/**
 * The kicked-out dialog's button: it closes the dialog as a dismissal does, then hands on to the
 * kicked-out handling.
 */
class KickedOutButtonAction(
    private val onKickedOut: () -> Unit,
    private val userSessionViewModel: UserSessionViewModel
) : () -> Unit {
    override fun invoke() {
        userSessionViewModel.onKickedOutDialogDismissed()
        onKickedOut()
    }
}
