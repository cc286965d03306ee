/*
 * Draws a one-dp BorderColor line across the bottom edge of the scope it is given, and can be
 * passed wherever a DrawScope lambda is expected.
 */
package smrt.media.wink.jetpack.presentation.ui.shared.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import theme.BorderColor

object BottomDividerDrawer : (DrawScope) -> Unit {
    override fun invoke(drawBehind: DrawScope) {
        val strokeWidth = with(drawBehind) { 1.dp.toPx() }
        // Placing the line half a stroke above the bottom keeps the whole stroke inside the drawn
        // bounds.
        val y = drawBehind.size.height - strokeWidth / 2

        drawBehind.drawLine(
            color = BorderColor,
            start = Offset(0f, y),
            end = Offset(drawBehind.size.width, y),
            strokeWidth = strokeWidth
        )
    }
}
