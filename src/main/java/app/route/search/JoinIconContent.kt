/*
 * Draws the join drawable sized to 14 dp. Color.Unspecified keeps the drawable's colours, and a
 * null contentDescription marks the icon as decorative. RouteSearchIcons.JoinIcon wraps it.
 */
package app.route.search

import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import smrt.media.wink.R

object JoinIconContent {
    @Composable
    operator fun invoke() {
        Icon(
            painterResource(R.drawable.icon_route_search_join),
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = Color.Unspecified
        )
    }
}
