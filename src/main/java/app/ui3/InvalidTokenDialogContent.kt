package app.ui3

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import smrt.media.wink.R
import smrt.media.wink.jetpack.presentation.ui.shared.components.InvalidTokenDialog

/**
 * Renders the invalid-token dialog.
 * [onAction] fires when the user taps the action button.
 * If [message] is null, the default user-invalid-token message is used.
 */
class InvalidTokenDialogContent(
    private val message: String?,
    private val onAction: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        InvalidTokenDialog(
            message = message ?: stringResource(R.string.user_invalid_token_dialog_message),
            actionText = stringResource(R.string.user_invalid_token_dialog_action_button_text),
            onActionButtonClick = onAction,
        )
    }
}
