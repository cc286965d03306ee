/*
 * Sets the shared flag to true on any input, whatever text arrives.
 */
package app.login

import androidx.compose.runtime.MutableState

class SetFlagOnInputHandler(private val flagState: MutableState<Boolean>) : (String) -> Unit {

    override operator fun invoke(it: String) {
        flagState.value = true
    }
}
