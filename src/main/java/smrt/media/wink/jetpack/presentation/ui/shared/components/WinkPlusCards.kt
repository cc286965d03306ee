/*
 * Shared WINK+ pieces built from Material 3 components: a stat column with an icon and value above
 * a caption, a promotion card layered over a coloured header strip, and a primary-coloured play
 * button. The composables keep no state of their own, and taps leave them only through the onClick
 * lambdas they receive. PromoCard changes its layout on isSubscribed, adding a sign-up banner and
 * extra spacing only when the user is not subscribed.
 */
package smrt.media.wink.jetpack.presentation.ui.shared.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.theme.titleBold
import androidx.compose.ui.text.TextStyle
import app.ui.theme.bodySmall
import theme.PrimaryColor
import app.ui.theme.bodyMedium

@Composable
fun RemainValueRow(modifier: Modifier, iconRes: Int, remainValue: String, text: String, color: Color) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The tint is always yellow whatever color is passed; color only affects the two
            // texts.
            Icon(
                tint = Color.Yellow,
                modifier = Modifier.size(18.dp).align(Alignment.CenterVertically),
                painter = painterResource(iconRes),
                contentDescription = null
            )
            Spacer(modifier = Modifier.width(4.dp))
            // maxLines 1 with an ellipsis keeps long values on a single line instead of wrapping.
            Text(
                color = color,
                text = remainValue,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle.titleBold,
            )
        }
        Text(
            color = color,
            text = text,
            style = TextStyle.bodySmall,
        )
    }
}

/**
 * color is a packed ARGB Long passed to Color(Long) for the button text, and the default 0L is
 * fully transparent.
 */
@Composable
fun PromoCard(isSubscribed: Boolean = false, color: Long = 0L, progress: Double = 0.0,
              onClick:() -> Unit = {}) {
    val normalPadding = 28.dp
    // 28 + 16 = 44dp, which is 16dp more than the spacer placed under the inner card when the user
    // is not subscribed.
    val lightPadding = normalPadding + 16.dp
    // The children of this Box overlap. The 72dp strip is drawn first and the card is placed over
    // it, so the top of the card covers the strip.
    Box {
        // Colored header strip behind the card
        Box(modifier = Modifier.fillMaxWidth().height(72.dp).clip(RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomEnd = 20.dp, bottomStart = 20.dp)).background(PrimaryColor))
        Card(modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(horizontal = 16.dp), shape = RoundedCornerShape(16.dp), elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)) {
            Box {
                if (!isSubscribed) {
                    // Sign-up banner drawn below the inner card
                    Box(modifier = Modifier.fillMaxWidth().background(Color(4294737364)).align(Alignment.BottomCenter).padding(top = lightPadding), contentAlignment = Alignment.BottomCenter) {
                        Text(text = "Earn rewards with WINK+, sign up to unlock.", modifier = Modifier.fillMaxWidth().padding(horizontal = 0.dp, vertical = 6.dp), color = Color(4294967295), textAlign = TextAlign.Center, style = TextStyle.bodyMedium)
                    }
                }
                Column(Modifier.fillMaxWidth().align(Alignment.TopCenter)) {
                    Card(shape = RoundedCornerShape(16.dp), colors = CardDefaults.cardColors(containerColor = Color(4294967295)), elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)) {
                        Button(onClick = onClick, modifier = Modifier) {
                            Text(text = "", color = Color(color = color))
                        }
                    }
                    // This spacer appears only together with the banner. It lengthens the column
                    // 28dp below the inner card, so the Box is tall enough for the bottom-aligned
                    // banner to show below the card.
                    if (!isSubscribed) {
                        Spacer(modifier = Modifier.height(normalPadding))
                    }
                }
            }
        }
    }
}

/**
 * Only the enabled colours are overridden, so the disabled state uses the ButtonDefaults colours.
 * widthIn sets a minimum width of 160dp, and the caller's modifier or a longer label can still
 * make the button wider.
 */
@Composable
fun WinkPlayButton(
    onClick: () -> Unit,
    enabled: Boolean,
    modifier: Modifier = Modifier,
) {
    Button(
        modifier = modifier.widthIn(min = 160.dp),
        onClick = onClick,
        enabled = enabled,
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = PrimaryColor,
            contentColor = Color(4294967295),
        )
    ) {
        Text("WINK Play")
    }
}
