/*
 * Applies each transform gesture step to the map: zoom is clamped to 1–10, the offset is bounded
 * by the new zoom, and rotation is ignored.
 */
package app.route.search

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

class MrtMapTransformHandler(
    private val boxScope: BoxWithConstraintsScope,
    private val zoomState: MutableState<Float>,
    private val offsetState: MutableState<Offset>,
) : (Offset, Offset, Float, Float) -> Unit {
    override fun invoke(centroid: Offset, pan: Offset, zoom: Float, rotate: Float): Unit {
        zoomState.value = (zoomState.value * zoom).coerceIn(1f, 10f)
        // Zoom is updated first so the pan limits use the new scale. A width of 1000 at zoom 2
        // gives maxX 500, and zoom 1 forces the offset back to zero.
        val maxX = boxScope.constraints.maxWidth * (zoomState.value - 1) / 2
        val maxY = boxScope.constraints.maxHeight * (zoomState.value - 1) / 2
        offsetState.value = Offset(
            x = (offsetState.value.x + pan.x).coerceIn(-maxX, maxX),
            y = (offsetState.value.y + pan.y).coerceIn(-maxY, maxY),
        )
    }
}
