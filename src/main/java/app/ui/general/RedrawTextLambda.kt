/*
 * Shows the captured text as a CaptionText with the captured modifier, for use as composable
 * content.
 */
package app.ui.general

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class RedrawTextLambda(private val modifier: Modifier, private val text: String) {
    @Composable
    operator fun invoke() {
        CaptionText(
            modifier = modifier,
            text = text
        )
    }
}
