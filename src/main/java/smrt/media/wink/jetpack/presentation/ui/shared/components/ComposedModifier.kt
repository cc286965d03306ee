/*
 * Wraps drawBehind with BottomDividerDrawer in composed, so the draw modifier is built per
 * composition.
 */
package smrt.media.wink.jetpack.presentation.ui.shared.components

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind

fun Modifier.applyDrawModifier(): Modifier {
    return  composed { drawBehind(BottomDividerDrawer) }
}
