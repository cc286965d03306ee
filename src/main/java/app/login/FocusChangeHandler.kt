/*
 * Reacts to focus changes on a field. When the field or one of its children gains focus, it
 * requests focus again from a launched coroutine. Every change records in the shared flag whether
 * focus is held.
 */
package app.login

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FocusChangeHandler(
    private val coroutineScope: CoroutineScope,
    private val focusRequester: FocusRequester,
    private val focusedState: MutableState<Boolean>,
) : (FocusState) -> Unit {

    override operator fun invoke(focusState: FocusState) {
        if (focusState.isFocused || focusState.hasFocus) {
            coroutineScope.launch {
                focusRequester.requestFocus()
            }
        }
        focusedState.value = focusState.isFocused || focusState.hasFocus
    }
}
