/*
 * Composable wrapper holding session state, two click callbacks and an enabled flag, passing them
 * unchanged to AccountInfoSection on each invocation.
 */
package app.profile

import smrt.media.wink.jetpack.presentation.viewmodel.UserSessionViewModel
import androidx.compose.runtime.Composable

class ProfileSectionItem(
    private val sessionState: UserSessionViewModel.SessionState,
    private val onPrimaryClick: () -> Unit,
    private val isEnabled: Boolean,
    private val onSecondaryClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        AccountInfoSection(sessionState, onPrimaryClick, isEnabled, onSecondaryClick)
    }
}
