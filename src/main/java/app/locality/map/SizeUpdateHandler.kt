/*
 * Layout callback that stores the element's measured size in a mutable state, so readers of that
 * state see each new size.
 */
package app.locality.map

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntSize

class SizeUpdateHandler(
    private val sizeState: MutableState<IntSize>
) : (LayoutCoordinates) -> Unit {

    override fun invoke(it: LayoutCoordinates) {
        sizeState.value = it.size
    }
}
