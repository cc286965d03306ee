package smrt.media.wink.jetpack.presentation.ui.shared.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ContentTransform
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable

/**
 * Shows a number digit by digit. Each digit animates on its own with converter when it changes,
 * so only the digits that differ move; digitContent draws one digit.
 */
@Composable
fun AnimatedNumber(
    number: Int,
    converter: ContentTransform,
    digitContent: @Composable (String) -> Unit,
) {
    Row {
        number.toString().forEach { digit ->
            AnimatedContent(targetState = digit, transitionSpec = { converter }, label = "AnimatedNumber") {
                digitContent(it.toString())
            }
        }
    }
}
