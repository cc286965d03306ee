/*
 * Fills a button row with content chosen by a flag set at construction: text and the smile logo
 * when points were earned, or a lock icon and Unlock text otherwise. The operator is a RowScope
 * member extension, so calling it needs both the instance and a RowScope, such as a Button's
 * content lambda.
 */
package smrt.media.wink.jetpack.presentation.ui.shared.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import smrt.media.wink.R

class EarnOrUnlockButtonContent(private val hasEarnedPoints: Boolean) {
    @Composable
    operator fun RowScope.invoke() {
        // The order flips between branches, with text first when earned and icon first when
        // locked. An 8dp spacer separates them in both.
        if (hasEarnedPoints) {
            Text(text = "Earn Points")
            Spacer(modifier = Modifier.width(8.dp))
            // With a null description, accessibility services skip the icon, so the adjacent text
            // is the only spoken label.
            Icon(
                painter = painterResource(id = R.drawable.icon_wink_smile_logo),
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
        } else {
            Icon(
                painter = painterResource(id = R.drawable.icon_lock),
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(text = "Unlock")
        }
    }
}
