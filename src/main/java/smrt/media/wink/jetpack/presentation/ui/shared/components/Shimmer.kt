/*
 * Adds a shimmer effect to any Modifier. A three-stop grey linear gradient is painted as the
 * background, and its start point sweeps sideways in an endless 1500 ms loop. After layout,
 * onGloballyPositioned reports the element's size, which sets both how far the sweep travels and
 * how wide the gradient is.
 */
package smrt.media.wink.jetpack.presentation.ui.shared.components

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntSize

fun Modifier.shimmer(): Modifier = composed {
    val shimmerColors = listOf(
        Color(0xFFB6B3B3),
        Color(0xFF868484),
        Color(0xFFB6B3B3)
    )
    val transition = rememberInfiniteTransition()
    val size = remember { mutableStateOf(IntSize.Zero) }
    // The sweep runs from minus two to plus two widths. For example, a 100 px wide element moves
    // the start from -200 to 200. While the size is still zero, both bounds are 0.
    val translateAnimation = transition.animateFloat(
        initialValue = -2f * size.value.width,
        targetValue = 2f * size.value.width,
        animationSpec = infiniteRepeatable(
            tween(durationMillis = 1500)
        )
    )
    // The gradient spans one element width, diagonally from (x, 0) to (x + width, height).
    val brush = Brush.linearGradient(
        shimmerColors,
        start = Offset(translateAnimation.value, 0f),
        end = Offset(translateAnimation.value + size.value.width, size.value.height.toFloat())
    )

    // The measured size drives the gradient sweep width.
    this
        .background(brush)
        .onGloballyPositioned { size.value = it.size }
}
