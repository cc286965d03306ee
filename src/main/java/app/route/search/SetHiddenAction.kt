/*
 * A no-argument action that sets the shared visible state to false.
 */
package app.route.search

import androidx.compose.runtime.MutableState

class SetHiddenAction(private val visible: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        visible.value = false
    }
}
