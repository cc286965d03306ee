package app.ui.general

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import app.ui.theme.titleMedium
import androidx.compose.ui.text.TextStyle

internal class TextLambda(private val text: String) {
    @Composable
    operator fun invoke() {
        // Kept to one line, styled by TextStyle.titleMedium. Overflowing text ends with an ellipsis.
        Text(
            text = text,
            style = TextStyle.titleMedium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}
