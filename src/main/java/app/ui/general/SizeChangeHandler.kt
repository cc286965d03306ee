/*
 * Records a laid-out element's width in dp and writes a matching derived height into a second
 * shared state.
 */
package app.ui.general

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

internal class SizeChangeHandler(
    private val density: Density,
    private val widthState: MutableState<Dp>,
    private val heightState: MutableState<Dp>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(size: LayoutCoordinates) {
        // Only the measured width is used, so 1080px at density 3 gives 360.dp for the width and
        // 202.5.dp for the height.
        widthState.value = with(density) { size.size.width.toDp() }
        // Height for a 16:9 aspect ratio
        heightState.value = with(density) { size.size.width.toDp() } / 1.7777778f
    }
}
