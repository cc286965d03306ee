/*
 * Draws the MRT map image in a white strip 136 dp tall that scrolls horizontally, with a light
 * shadow. Content is an extension on AnimatedVisibilityScope, so it can only be called inside an
 * AnimatedVisibility content block.
 */
package app.route.search

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

internal class MrtMapVisibilityContent(
    private val mapPainter: Painter
) {
    @Composable
    fun AnimatedVisibilityScope.Content() {
        // horizontalScroll comes before the fixed height, so content wider than the row scrolls
        // sideways inside the 136 dp strip.
        Row(
            modifier = Modifier
                .horizontalScroll(rememberScrollState())
                .height(136.dp)
                .background(Color.White)
                .fillMaxWidth()
                .shadow(
                    elevation = 4.dp,
                    clip = true,
                    ambientColor = Color.Black.copy(alpha = 0.1f)
                )
        ) {
            // The image gets an empty Modifier and so takes the painter's own size. A map wider
            // than the screen is reached by scrolling the row.
            Image(
                painter = mapPainter,
                contentDescription = "Singapore Mrt Map",
                modifier = Modifier
            )
        }
    }
}
