/*
 * A callback that records the enabled flag and the interaction source, each under its own name, on
 * the properties it reads from its argument.
 */
package ui.foundation

import androidx.compose.ui.platform.c2_2
import androidx.compose.ui.platform.c4_2
import kotlin.jvm.internal.Lambda
import ui.interaction.MutableInteractionSource

class FocusableInspectInfo(
    val enabled: Boolean,
    val interactionSource: MutableInteractionSource
) : Lambda<Unit>(1),
    Function1<c2_2, Unit> {
    override fun invoke(p: c2_2) {
        p.javaClass
        val properties: c4_2 = p.a
        properties.b(enabled, "enabled")
        properties.b(interactionSource, "interactionSource")
    }
}
