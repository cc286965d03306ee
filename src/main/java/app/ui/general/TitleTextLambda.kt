/*
 * Shows the captured text on a single line in TextStyle.bodyRegular, colored by
 * AppInfo.tintColor(), ending with an ellipsis when it does not fit.
 */
package app.ui.general

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import app.ui.theme.bodyRegular
import theme.AppInfo
import androidx.compose.ui.text.TextStyle

internal class TitleTextLambda(private val text: String) {
    @Composable
    operator fun invoke() {
        Text(
            text = text,
            style = TextStyle.bodyRegular,
            color = AppInfo.tintColor(),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}
