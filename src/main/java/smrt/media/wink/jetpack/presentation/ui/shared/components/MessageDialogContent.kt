package smrt.media.wink.jetpack.presentation.ui.shared.components

import androidx.compose.runtime.Composable

/**
 * Wraps messageDialog so the dialog can be passed around as a plain composable lambda.
 */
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
