package components

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import smrt.media.wink.jetpack.presentation.ui.shared.components.shimmer

/**
 * Stands in for an image while it loads: a shimmering box of the caller's size.
 */
@Composable
fun ImageLoadingPlaceholder(modifier: Modifier = Modifier) {
    Box(modifier = modifier.shimmer())
}
