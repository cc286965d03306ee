/*
 * Shows a modal message dialog with a single retry button. The class holds the three arguments so
 * the dialog can be passed around as composable content, and it forwards them unchanged to
 * messageDialog.
 */
package smrt.media.wink.jetpack.presentation.ui.shared.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import smrt.media.wink.R

class MessageDialogContent(
    private val message: String,
    private val onRetry: () -> Unit,
    private val dismissable: Boolean
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        messageDialog(message, onRetry, dismissable)
    }
}

/**
 * A message with a retry button. Back or an outside tap retry too when dismissable, else they do
 * nothing.
 */
@Composable
fun messageDialog(message: String, onRetry: () -> Unit, dismissable: Boolean) {
    // The flag is checked in two places. DialogProperties blocks back presses and outside taps
    // when it is false, and the check in onDismissRequest keeps any other dismiss request from
    // calling onRetry.
    Dialog(
        onDismissRequest = { if (dismissable) onRetry() },
        properties = DialogProperties(dismissOnBackPress = dismissable, dismissOnClickOutside = dismissable),
    ) {
        DialogContent(message = message, buttonText = stringResource(R.string.message_dialog_retry_button_text), onButtonClick = onRetry)
    }
}
