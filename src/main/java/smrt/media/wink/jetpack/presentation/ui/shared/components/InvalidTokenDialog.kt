/*
 * Provides the invalid-token dialog body in two forms, both drawn through DialogContent. The class
 * falls back to string resources for its text. The function takes both the message and the button
 * text from the caller.
 */
package smrt.media.wink.jetpack.presentation.ui.shared.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import smrt.media.wink.R

class InvalidTokenDialog(
    private val message: String?,
    private val onButtonClick: () -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Only null falls back to the resource; an empty string is not null, so it is shown as is.
        val dialogMessage =
            message ?: stringResource(id = R.string.user_invalid_token_dialog_message)
        DialogContent(
            message = dialogMessage,
            buttonText = stringResource(id = R.string.user_invalid_token_dialog_action_button_text),
            onButtonClick = onButtonClick
        )
    }
}

/** The invalid-token dialog body with the caller's message and action text. */
@Composable
fun InvalidTokenDialog(message: String, actionText: String, onActionButtonClick: () -> Unit) {
    DialogContent(message = message, buttonText = actionText, onButtonClick = onActionButtonClick)
}
