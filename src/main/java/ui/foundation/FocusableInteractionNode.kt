/*
 * A modifier node that keeps an interaction source and the current focus interaction. While the
 * node is attached it emits interactions from a coroutine, and otherwise it emits them without
 * suspending.
 */
package ui.foundation

import androidx.compose.ui.Modifier
import kotlinx.coroutines.launch
import ui.interaction.FocusInteraction
import ui.interaction.Interaction
import ui.interaction.MutableInteractionSource

class FocusableInteractionNode(var interactionSource: MutableInteractionSource) : Modifier.Node() {
    var focusInteraction: FocusInteraction? = null

    fun emitWithFallback(interactionSource: MutableInteractionSource, interaction: Interaction) {
        if (isAttached) {
            coroutineScope.launch { interactionSource.emit(interaction) }
        } else {
            // A detached node has no scope to launch in, so it falls back to tryEmit, which does
            // not suspend.
            interactionSource.tryEmit(interaction)
        }
    }
}
