/*
 * Draws a rounded button showing the home icon in the accent colours, with its scale driven by an
 * infinite transition. When shouldAnimate is true the scale swings from 1 to 1.08 and back, taking
 * 600 ms each way. Otherwise both ends are 1, so the transition still runs but the button stays at
 * normal size.
 */
package smrt.media.wink.jetpack.presentation.ui.shared.components

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import smrt.media.wink.R
import theme.AppInfo

/**
 * The go-home button: the home icon on the accent colour. While shouldAnimate it pulses gently; a
 * disabled button ignores taps.
 */
@Composable
fun ActionButton(
    modifier: Modifier = Modifier,
    shouldAnimate: Boolean = false,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
) {
    val pulse = rememberInfiniteTransition(label = "pulse")
    val scale = pulse.animateFloat(
        initialValue = 1f,
        targetValue = if (shouldAnimate) 1.08f else 1f,
        animationSpec = infiniteRepeatable(tween(600), RepeatMode.Reverse),
        label = "scale",
    )
    // The scale is added to the caller's modifier. At 1.08 the button draws 8% larger around its
    // centre without taking more layout space. The icon has a null contentDescription, so the
    // button's only label comes from whatever the caller's modifier adds.
    Button(
        onClick = onClick,
        modifier = modifier.scale(scale.value),
        enabled = enabled,
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = AppInfo.accentColor(),
            contentColor = AppInfo.onAccentColor()
        ),
    ) {
        Icon(painter = painterResource(R.drawable.icon_nav_home), contentDescription = null)
    }
}
