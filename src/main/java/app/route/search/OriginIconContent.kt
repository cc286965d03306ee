/*
 * Draws the origin marker drawable at its intrinsic size. It has no content description, and
 * Color.Unspecified keeps the drawable's own colours.
 */
package app.route.search

import androidx.compose.ui.graphics.Color
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import smrt.media.wink.R

object OriginIconContent {
    @Composable
    operator fun invoke() {
        Icon(
            painterResource(R.drawable.icon_route_search_origin),
            contentDescription = null,
            tint = Color.Unspecified
        )
    }
}
