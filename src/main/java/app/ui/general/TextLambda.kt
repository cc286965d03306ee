package app.ui.general

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import kotlin.jvm.internal.g0_2

internal class TextLambda(private val text: String) {
    @Composable
    operator fun invoke() {
        // Kept to one line, styled by g0_2.w(). Overflowing text ends with an ellipsis.
        Text(
            text = text,
            style = g0_2.w(),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}
