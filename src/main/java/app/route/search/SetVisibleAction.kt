/*
 * A no-argument action that sets the shared visible state to true.
 */
package app.route.search

import androidx.compose.runtime.MutableState

class SetVisibleAction(private val visible: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        visible.value = true
    }
}
