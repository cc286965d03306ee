/*
 * Extends a given modifier so that BottomBorderDrawer's line is painted behind the decorated
 * content.
 */
package smrt.media.wink.jetpack.presentation.ui.shared.components

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind

object BottomBorderModifier {
    operator fun invoke(modifier: Modifier): Modifier = modifier.composed {
        drawBehind(BottomBorderDrawer)
    }
}
