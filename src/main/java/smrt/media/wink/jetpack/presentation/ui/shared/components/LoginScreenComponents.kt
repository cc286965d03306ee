package smrt.media.wink.jetpack.presentation.ui.shared.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import smrt.media.wink.R
import theme.BorderColor

/** The login screens' dialogs: an AppDialog with the message and one button, shown while its flag is set. */
@Composable
fun ErrorDialog(errorMessage: String?, onDismiss: () -> Unit, isShowErrorDialog: Boolean) {
    if (!isShowErrorDialog) return
    AppDialog(onDismiss = onDismiss) {
        DialogContent(
            message = errorMessage ?: stringResource(R.string.generic_error_message_primary),
            buttonText = stringResource(R.string.generic_error_dialog_button_text),
            onButtonClick = onDismiss,
        )
    }
}

@Composable
fun LoginErrorDialog(errorMessage: String, onRetryClick: () -> Unit, isShowErrorDialog: Boolean) {
    if (!isShowErrorDialog) return
    AppDialog(onDismiss = onRetryClick) {
        DialogContent(
            message = errorMessage,
            buttonText = stringResource(R.string.message_dialog_retry_button_text),
            onButtonClick = onRetryClick,
        )
    }
}

@Composable
fun ConfirmationDialog(message: String?, onConfirmClick: () -> Unit, isShow: Boolean) {
    if (!isShow) return
    AppDialog(onDismiss = onConfirmClick) {
        DialogContent(
            message = message,
            buttonText = stringResource(R.string.generic_error_dialog_button_text),
            onButtonClick = onConfirmClick,
        )
    }
}

/** The bottom bar under a login form, holding its main button. */
@Composable
fun BottomButtonContainer(content: @Composable () -> Unit) {
    Box(modifier = bottomBarModifier.padding(horizontal = 16.dp, vertical = 24.dp)) { content() }
}

val bottomBarModifier: Modifier = Modifier.fillMaxWidth().background(Color.White)

/** The side padding the login screens' rows share. */
fun Modifier.withSharedStyle(): Modifier = this.padding(horizontal = 16.dp)

/** A thin line at the end of an item, between items of a row. */
fun Modifier.itemSeparator(): Modifier = this.drawBehind {
    drawLine(BorderColor, Offset(size.width, size.height * 0.2f), Offset(size.width, size.height * 0.8f), 1.dp.toPx())
}
