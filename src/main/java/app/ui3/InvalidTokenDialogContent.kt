package app.ui3

import androidx.compose.runtime.Composable
import app.ui.ComposeUtils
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
            message = message ?: ComposeUtils.getStringResource(R.string.user_invalid_token_dialog_message),
            actionText = ComposeUtils.getStringResource(R.string.user_invalid_token_dialog_action_button_text),
            onActionButtonClick = onAction,
        )
    }
}
