package loading

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isSpecified
import smrt.media.wink.R
import smrt.media.wink.jetpack.presentation.ui.shared.components.PrimaryActionButton
import smrt.media.wink.jetpack.presentation.ui.shared.components.shimmer

/**
 * Stands in for one line of text while the page loads: a shimmering bar one line of [style] high.
 */
@Composable
fun TextPlaceholder(modifier: Modifier = Modifier, style: TextStyle = TextStyle.Default) {
    val lineHeight = if (style.lineHeight.isSpecified) style.lineHeight else style.fontSize
    val height = with(LocalDensity.current) { if (lineHeight.isSpecified) lineHeight.toDp() else 16.dp }
    Box(modifier = modifier.height(height).shimmer())
}

/**
 * Shown when a page failed to load: the generic error message and a retry button calling [onRetry].
 */
@Composable
fun ErrorContent(modifier: Modifier = Modifier, onRetry: () -> Unit) {
    Column(
        modifier = modifier.padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = stringResource(R.string.generic_error_message_primary), textAlign = TextAlign.Center)
        PrimaryActionButton(onClick = onRetry, text = stringResource(R.string.message_dialog_retry_button_text))
    }
}
