/*
 * Provides a reusable composable lambda that draws a circle drawable as a decorative 24dp icon
 * tinted white.
 */
package app.carousel

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import smrt.media.wink.R

/**
 * A null contentDescription makes accessibility services skip the icon, and the white tint
 * replaces the drawable's own colours.
 */
val circleIconContent: @Composable () -> Unit = {
    // 24dp white circle icon
    Icon(
        painter = painterResource(R.drawable.icon_circle_white),
        contentDescription = null,
        modifier = Modifier.size(24.dp),
        tint = androidx.compose.ui.graphics.Color.White
    )
}
