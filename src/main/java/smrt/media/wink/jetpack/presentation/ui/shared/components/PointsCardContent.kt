/*
 * Keeps a click handler, enabled flag and modifier from construction and, when invoked in
 * composition, renders a WinkPlayButton with exactly those values.
 */
package smrt.media.wink.jetpack.presentation.ui.shared.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class PointsCardContent(
    private val onClick: () -> Unit,
    private val enabled: Boolean,
    private val modifier: Modifier
) {
    @Composable
    operator fun invoke() {
        WinkPlayButton(
            modifier = modifier,
            onClick = onClick,
            enabled = enabled
        )
    }
}
