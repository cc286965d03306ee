/*
 * Draws a fixed-size icon from a drawable resource id, keeping the drawable's own colors.
 */
package app.ui.general

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

internal class IconLambda(private val resId: Int) {
    @Composable
    operator fun invoke() {
        // Padded 8dp at the start and sized 32dp, with no tint and no content description.
        Icon(
            painter = painterResource(resId),
            contentDescription = null,
            modifier = Modifier.padding(start = 8.dp).size(32.dp),
            tint = Color.Unspecified
        )
    }
}
