/*
 * Adapts a MutableState<Boolean> into a plain callback that overwrites its value.
 */
package app.route.search

import androidx.compose.runtime.MutableState

internal class BooleanStateSetter2(private val state: MutableState<Boolean>) :
    (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        state.value = value
    }
}
