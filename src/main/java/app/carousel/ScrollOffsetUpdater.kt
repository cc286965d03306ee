/*
 * Acts as a size-change callback that converts a measured pixel width to dp and widens a shared
 * width state. The state is never reduced.
 */
package app.carousel

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

private class ScrollOffsetUpdater(
    private val density: Density,
    private val widthState: MutableState<Dp>
):  (IntSize) -> Unit {
    override fun invoke(size: IntSize) {
        with(density) {
            val anchorWidth = size.width.toDp()
            // Assigns only when the new width is larger, adding 2.dp. For example, state 100.dp
            // and a 120.dp measurement give 122.dp; a later 120.dp or 110.dp measurement leaves it
            // unchanged.
            if (anchorWidth > widthState.value) {
                widthState.value = anchorWidth + 2.dp
            }
        }
    }

}
