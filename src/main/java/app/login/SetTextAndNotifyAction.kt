/*
 * Writes the fixed text into state first, then passes the state's value to onChanged, so the
 * callback sees the stored text.
 */
package app.login

import androidx.compose.runtime.MutableState

class SetTextAndNotifyAction(
    private val text: String,
    private val onChanged: (String) -> Unit,
    private val state: MutableState<String>
) : () -> Unit {

    override operator fun invoke() {
        state.value = text
        onChanged(state.value)
    }
}
