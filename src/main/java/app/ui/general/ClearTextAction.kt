package app.ui.general

import androidx.compose.runtime.MutableState

/**
 * Click action that clears the text, reports the empty value and notifies the focus controller.
 */
internal class ClearTextAction(
    private val textState: MutableState<String>,
    private val onValueChange: ((String) -> Unit)?,
    private val controller: androidx.compose.ui.focus.FocusManager
) : () -> Unit {
    override fun invoke() {
        // The state is cleared first. A null onValueChange skips reporting but still reaches
        // controller.clearFocus().
        textState.value = ""
        onValueChange?.invoke("")
        controller.clearFocus()
    }
}
