/*
 * Draws a small badge: a 16 dp box clipped to the given shape and filled with the given colour,
 * with the given icon centred inside it and tinted.
 */
package app.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

class BadgeContent(private val badgeShape: Shape, private val badgeColor: Color,
private val icon: ImageVector, private val iconTint: Color) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // Clip comes before background so the fill takes the badge shape rather than the full
        // square.
        Box(
            modifier = Modifier.size(16.dp)
                .clip(badgeShape)
                .background(badgeColor)
        ) {
            // fillMaxSize followed by 2 dp padding leaves the icon 12 dp square inside the 16 dp
            // box; a null contentDescription makes accessibility services treat it as decorative.
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center).fillMaxSize().padding(2.dp),
                tint = iconTint
            )
        }
    }

}
