/*
 * Draws a clickable IconButton that shows the fixed icon from IconVectors.icon() at the given
 * size. The label is used only as the content description, and null leaves the icon without one.
 */
package smrt.media.wink.jetpack.presentation.ui.shared.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import icons.IconVectors

@Composable
fun LabelContent(modifier: Modifier = Modifier, onClick: () -> Unit, label: String?, size: Dp) {
    IconButton(onClick = onClick, modifier = modifier) {
        Icon(
            imageVector = IconVectors.icon(),
            contentDescription = label,
            modifier = Modifier.size(size))
    }
}
