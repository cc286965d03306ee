/*
 * A draw callback that strokes a divider-colored line down the full height of whatever it is
 * attached to, in the form drawBehind accepts.
 */
package smrt.media.wink.jetpack.presentation.ui.shared.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import theme.dividerColor

// Draws a 1dp vertical line along the right edge.
object BottomBorderDrawer : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            val strokeWidth = 1.dp.toPx()
            // Pulling x in by half the stroke keeps the whole line inside the bounds: at 3x
            // density 1dp is 3px, so a 300px-wide box gets x = 298.5.
            val x = size.width - strokeWidth / 2
            val borderColor = Color.dividerColor()
            drawLine(
                color = borderColor,
                start = Offset(x, 0f),
                end = Offset(x, size.height),
                strokeWidth = strokeWidth
            )
        }
    }
}
