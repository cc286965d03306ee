/*
 * Draws the bus drawable as an 18 dp icon with 16 dp horizontal and 4 dp vertical padding. The
 * tint is Color.Unspecified, so the drawable keeps its own colours.
 */
package app.route.search

import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import smrt.media.wink.R

object BusIconContent {
    @Composable
    operator fun invoke() {
        // With a null contentDescription, accessibility services treat the icon as decorative.
        Icon(
            painterResource(R.drawable.icon_bus_white_18),
            contentDescription = null,
            modifier = Modifier
                .padding(16.dp, 4.dp)
                .size(18.dp),
            tint = Color.Unspecified
        )
    }
}
