/*
 * Draws a flashlight icon whose drawable and accessibility label both follow the on/off flag. The
 * class holds the display settings, and calling it as a function emits the icon into the current
 * composition. Sizes are plain floats that are read as dp.
 */
package smrt.media.wink.jetpack.presentation.ui.shared.components

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import smrt.media.wink.R

class FlashlightIcon(
    val flashlightOn: Boolean,
    val containerSize: Float,
    val iconSize: Float,
    val iconTint: Color,
) {
    @Composable
    operator fun invoke() {
        val contentDescriptionRes = if (flashlightOn) R.string.scan_wink_qr_error_flashlight_button_on else
            R.string.scan_wink_qr_error_flashlight_button_off
        // Padding is half the size difference on each side, so with containerSize 48 and iconSize
        // 24 the icon is inset 12dp and drawn 24dp wide. iconSize must not exceed containerSize,
        // because Compose padding rejects negative values.
        Icon(tint = iconTint,
            modifier = Modifier.fillMaxSize().padding(((containerSize - iconSize) / 2).dp),
            painter = painterResource(if (flashlightOn) R.drawable.baseline_flashlight_on_24 else R.drawable.baseline_flashlight_off_24),
            contentDescription = stringResource(contentDescriptionRes))
    }
}
