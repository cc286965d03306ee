/*
 * Adds tap handling to a modifier with no ripple or other press indication. navigationAction only
 * delegates to noRippleClickable.
 */
package smrt.media.wink.jetpack.presentation.ui.shared.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    // composed gives each use site its own remembered interaction source, and indication = null
    // removes the visual press feedback.
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        onClick = { onClick() }
    )
}

/** Runs onClick when the element is tapped, without a ripple. */
fun Modifier.navigationAction(onClick: () -> Unit): Modifier = noRippleClickable(onClick)
