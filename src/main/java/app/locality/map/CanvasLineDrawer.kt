/*
 * Paints a prebuilt Path onto a Canvas in one fixed colour, serving directly as the onDraw lambda.
 */
package app.locality.map

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class CanvasLineDrawer(
    private val path: Path,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        scope.drawPath(
            path,
            Color(0xFFCC8400),
        )
    }
}
