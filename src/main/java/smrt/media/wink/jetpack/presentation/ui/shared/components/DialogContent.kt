/*
 * Lays out a rounded, full-width card holding a centred bold message, a 24 dp gap and a
 * TwoActionButtons row. The single-button parameters and the confirm parameters feed the same
 * primary slot. dismissText and onDismiss always feed the secondary slot.
 */
package smrt.media.wink.jetpack.presentation.ui.shared.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.theme.bodyBold

/**
 * The body of an AppDialog: the message over its buttons. buttonText/onButtonClick gives a single
 * button; confirmText/onConfirm and dismissText/onDismiss give the confirm and dismiss pair. A
 * button whose text is null is not shown.
 */
@Composable
fun DialogContent(
    modifier: Modifier = Modifier,
    message: String?,
    buttonText: String? = null,
    onButtonClick: () -> Unit = {},
    confirmText: String? = null,
    onConfirm: () -> Unit = {},
    dismissText: String? = null,
    onDismiss: () -> Unit = {},
) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp)
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null message is shown as empty text rather than failing.
            Text(message.orEmpty(), textAlign = TextAlign.Center, style = TextStyle.bodyBold)
            Spacer(modifier = Modifier.height(24.dp))
            // buttonText takes precedence over confirmText. With buttonText "OK" and confirmText
            // "Yes", the primary button reads "OK" and runs onButtonClick. With buttonText null,
            // it reads "Yes" and runs onConfirm. The choice of click handler follows the same
            // buttonText null check, so text and action always come from the same pair.
            TwoActionButtons(
                primaryText = buttonText ?: confirmText,
                onPrimaryClick = if (buttonText != null) onButtonClick else onConfirm,
                secondaryText = dismissText,
                onSecondaryClick = onDismiss,
            )
        }
    }
}
