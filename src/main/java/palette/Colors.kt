/*
 * Two fixed Compose colours: a white surface and the tint for stars.
 */
package palette

import androidx.compose.ui.graphics.Color

object Colors {
    val surface: Color = Color.White
    val starTint: Color = Color(0xFFF7B526)
}
