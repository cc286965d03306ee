/*
 * Places a 32 dp white clear icon, padded by 8 dp, at the top end of a full-width box. The button
 * sits in the corner of whatever the caller lays it over, and taps go to onClick.
 */
package smrt.media.wink.jetpack.presentation.ui.shared.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The close button drawn over a full-page ad, at the top end; white, like the dialog close icon.
 */
@Composable
fun CloseButton(contentDescription: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // fillMaxWidth lets TopEnd alignment push the button to the far edge. Without it, the box
    // would wrap the button and the alignment would have no visible effect.
    Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.TopEnd) {
        IconButton(onClick = onClick, modifier = Modifier.padding(8.dp)) {
            Icon(
                imageVector = Icons.Filled.Clear,
                contentDescription = contentDescription,
                modifier = Modifier.size(32.dp),
                tint = Color.White
            )
        }
    }
}
