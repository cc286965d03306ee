/*
 * Shows a CloudinaryImage for the URL held in text, sized by the two captured floats.
 */
package app.ui.general

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

internal class RedrawFloatLambda(
    private val horizontal: Float,
    private val vertical: Float,
    private val modifier: Modifier,
    private val text: String
) {
    @Composable
    operator fun invoke() {
        // The floats are taken as dp values, so a horizontal of 120f gives a width of 120.dp.
        CloudinaryImage(
            imageUrl = text,
            width = Dp(horizontal),
            height = Dp(vertical),
            modifier = modifier
        )
    }
}
