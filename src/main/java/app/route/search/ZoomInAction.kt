/*
 * Raises the zoom by 4 per tap and keeps it within 1 to 10, so 3 becomes 7 and then 10.
 */
package app.route.search

import androidx.compose.runtime.MutableState

internal class ZoomInAction(
    private val zoomState: MutableState<Float>
) : () -> Unit {
    override fun invoke() {
        zoomState.value = (zoomState.value + 4).coerceIn(1f, 10f)
    }
}
