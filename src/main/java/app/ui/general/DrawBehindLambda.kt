package app.ui.general

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import theme.AppInfo

/** Pre-allocated drawBehind lambda that draws a bottom border line */
internal object DrawBehindLambda : (DrawScope) -> Unit {
    /** Draws a horizontal line of 1dp just below the bottom edge */
    override fun invoke(drawScope: DrawScope) {
        // Half the stroke width is added to the height so the line's top edge sits on the bottom
        // edge. For example, a 2px stroke on a 100px-tall box spans 100 to 102.
        val lineWidth = with(drawScope) { 1.dp.toPx() }
        val center = lineWidth / 2 + drawScope.size.height
        drawScope.drawLine(
            color = AppInfo.lineColor(),
            start = Offset(0f, center),
            end = Offset(drawScope.size.width, center),
            strokeWidth = lineWidth
        )
    }
}
