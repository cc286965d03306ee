package app.ui

import androidx.compose.runtime.mutableStateOf

/**
 * Whether a search sheet is expanded. Held as Compose state, so setting it recomposes the readers of
 * expanded.
 */
class SheetState(initiallyExpanded: Boolean = false) {
    private val state = mutableStateOf(initiallyExpanded)

    val expanded: Boolean
        get() = state.value

    fun setExpanded(expanded: Boolean) {
        state.value = expanded
    }
}
