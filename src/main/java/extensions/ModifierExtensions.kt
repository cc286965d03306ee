package extensions

import androidx.compose.foundation.border
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

/**
 * Draws a border of the given width and colour along the shape.
 */
fun Modifier.bordered(width: Dp, color: Color, shape: Shape): Modifier = border(width, color, shape)
