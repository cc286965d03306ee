/*
 * Exposes a MutableState<Boolean> as a (Boolean) -> Unit function that writes each value it
 * receives into that state.
 */
package app.route.search

import androidx.compose.runtime.MutableState

class BooleanStateSetter(
    private val visible: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        visible.value = value
    }
}
