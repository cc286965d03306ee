package hints

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import app.ui.theme.bodyRegular

/**
 * The grey hint shown in an empty form field.
 */
@Composable
fun PlaceholderText(text: String) {
    Text(text = text, color = Color.Gray, style = TextStyle.bodyRegular)
}
