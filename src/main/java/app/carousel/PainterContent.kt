/*
 * Composable content that draws the given painter as a Material 3 Icon, tinted with
 * ColorFilterHolder.iconTint. contentDescription is null, so accessibility services treat the icon
 * as decorative.
 */
package app.carousel

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import app.ui.theme.ColorFilterHolder

class PainterContent : @Composable () -> Unit {

    private val painter: Painter

    constructor(
        painter: Painter
    ) {
        this.painter = painter
    }

    @Composable
    override fun invoke() {
        Icon(
            painter = painter,
            contentDescription = null,
            tint = ColorFilterHolder.iconTint
        )
    }
}
