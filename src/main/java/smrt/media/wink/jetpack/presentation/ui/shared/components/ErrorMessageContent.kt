/*
 * Wraps a message as composable content that, when composed, passes the message to
 * openInCustomTab.
 */
package smrt.media.wink.jetpack.presentation.ui.shared.components

import androidx.compose.runtime.Composable

class ErrorMessageContent(private val message: String) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        openInCustomTab(message)
    }
}
