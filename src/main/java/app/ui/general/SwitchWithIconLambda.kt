/*
 * Draws the same outlined container box as SwitchLambda, passing identical arguments, with enabled
 * taken from checked.
 */
package app.ui.general

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

internal class SwitchWithIconLambda(
    private val checked: Boolean,
    private val colors: InteractionSource,
    private val shape: TextFieldColors
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
        // Here too, colors feeds the interaction source and shape feeds the colors. The error
        // state stays off, and the focused border is half the unfocused width.
        OutlinedTextFieldDefaults.ContainerBox(
            enabled = checked,
            isError = false,
            interactionSource = colors,
            colors = shape,
            shape = RoundedCornerShape(8.dp),
            focusedBorderThickness = 0.5.dp,
            unfocusedBorderThickness = 1.dp
        )
    }
}
