/*
 * Renders a tappable clear icon for a text field, but only while visible is true and the text is
 * not blank. Tapping it runs a remembered ClearTextAction, which empties the text, reports the
 * empty value and clears focus.
 */
package app.ui.general

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import smrt.media.wink.R

/**
 * Clear button content lambda for a text field.
 */
internal class ClearButtonLambda(
    private val visible: Boolean,
    private val textState: MutableState<String>,
    private val onValueChange: ((String) -> Unit)?,
    private val controller: androidx.compose.ui.focus.FocusManager
) {
    @Composable
    operator fun invoke() {
        if (!visible) return
        // Reading textState.value here makes the icon appear and disappear as the text changes.
        if (textState.value.isBlank()) return

        // Keyed on all three inputs, so one action instance is reused across recompositions.
        val onClick = remember(textState, onValueChange, controller) {
            ClearTextAction(textState, onValueChange, controller)
        }
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.icon_cancel),
            tint = Color.Unspecified,
            modifier = Modifier.padding(end = 8.dp).size(24.dp).clickable(onClick = onClick),
            contentDescription = null
        )
    }
}
