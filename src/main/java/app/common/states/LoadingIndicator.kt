/*
 * Builds one empty Box whose look comes wholly from its modifier chain; it is 200 dp tall unless
 * the caller passes another height.
 */
package app.common.states

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import smrt.media.wink.jetpack.presentation.ui.shared.components.shimmer

/**
 * Stands in for a section while it loads: a shimmering full-width block of the given height.
 */
@Composable
fun LoadingIndicator(height: Dp = 200.dp) {
    // clip comes before shimmer, so the effect stays inside the 8 dp rounded corners. The 16 dp
    // side padding is applied first and stays unshimmered.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .height(height)
            .clip(RoundedCornerShape(8.dp))
            .shimmer()
    )
}
