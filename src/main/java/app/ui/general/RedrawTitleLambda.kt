/*
 * Shows a SizedCloudinaryImage for the URL held in text, using horizontal as the dp width.
 */
package app.ui.general

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class RedrawTitleLambda(
    private val text: String,
    private val horizontal: Float,
    private val vertical: Float,
    private val size: Modifier
) {
    @Composable
    operator fun invoke() {
        // Height follows from the ratio: a horizontal of 320 and a vertical of 180 give about
        // 1.78.
        SizedCloudinaryImage(
            imageUrl = text,
            width = horizontal.dp,
            aspectRatio = horizontal / vertical,
            modifier = size
        )
    }
}
