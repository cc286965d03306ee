/*
 * On a touch-down it sets the focus flag false and returns false. Every other event leaves the
 * flag alone and returns true.
 */
package app.route.search

import android.view.MotionEvent
import androidx.compose.runtime.MutableState

internal class TouchDownListener(private val isFocused: MutableState<Boolean>) :
    (MotionEvent) -> Boolean {
    override fun invoke(event: MotionEvent): Boolean {
        return if (event.action == MotionEvent.ACTION_DOWN) {
            isFocused.value = false
            false
        } else {
            true
        }
    }
}
