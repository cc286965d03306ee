/*
 * Builds the shared Compose buttons and one-line label text that screens place in their layouts.
 * Each text button takes either a plain string or a custom content lambda. A plain string is shown
 * through StyledText as a bold single line cut with an ellipsis, and a content lambda replaces
 * that. All text buttons share an 8dp rounded shape and take their colors from AppInfo.
 * TwoActionButtons decides which buttons to place from which texts are non-null, and
 * FloatingCloseIconButton must be called inside a Box because it aligns itself through BoxScope.
 */
package smrt.media.wink.jetpack.presentation.ui.shared.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppInfo
import app.ui.theme.bodyBold
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.graphics.Color

// Lays out up to two buttons side by side; nothing is shown when both texts are null.
@Composable
fun TwoActionButtons(
    modifier: Modifier = Modifier,
    primaryText: String? = null,
    onPrimaryClick: () -> Unit = {},
    secondaryText: String? = null,
    onSecondaryClick: () -> Unit = {},
) {
    // Counting the non-null texts lets one value both skip the whole Row and decide whether a gap
    // is needed.
    var visibleCount = 0
    if (primaryText != null) visibleCount++
    if (secondaryText != null) visibleCount++
    if (visibleCount != 0) {
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            // The secondary text goes into the outlined button on the left, and the primary text
            // goes into the filled SecondaryActionButton on the right.
            if (secondaryText != null) {
                OutlinedActionButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .sizeIn(minWidth = 128.dp, maxWidth = 192.dp)
                        .weight(1f, true),
                    onClick = onSecondaryClick,
                    text = secondaryText
                )
            }
            // With two buttons the weights are 1, 0.1 and 1, so the gap takes 0.1/2.1, about 5% of
            // the row's width. With one button there is no gap, and that button's width is still
            // capped at 192dp by sizeIn.
            if (visibleCount == 2) {
                Spacer(modifier = Modifier.weight(0.1f, true))
            }
            if (primaryText != null) {
                SecondaryActionButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .sizeIn(minWidth = 128.dp, maxWidth = 192.dp)
                        .weight(1f, true),
                    onClick = onPrimaryClick,
                    text = primaryText
                )
            }
        }
    }
}

@Composable
fun StyledText(
    modifier: Modifier = Modifier,
    text: String = "",
    textAlign: TextAlign = TextAlign.Start
) {
    // The explicit fontSize and lineHeight override the sizes in bodyBold, and maxLines with
    // Ellipsis cuts long labels to one line.
    Text(
        text = text,
        modifier = modifier,
        fontSize = 16.sp,
        lineHeight = 20.sp,
        textAlign = textAlign,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = TextStyle.bodyBold
    )
}

@Composable
fun BoxScope.FloatingCloseIconButton(
    modifier: Modifier = Modifier,
    label: String? = null,
    alignment: Alignment = Alignment.TopEnd,
    buttonSize: Dp = 42.dp,
    labelSize: Dp = 24.dp,
    offsetX: Dp = (-12).dp,
    offsetY: Dp = 12.dp,
    onClick: () -> Unit = {}
) {
    // The defaults shift the circle 12dp left and 12dp down from its aligned spot, so with TopEnd
    // it sits just inside the Box's corner rather than on its edge.
    Surface(
        modifier = modifier
            .offset(offsetX, offsetY)
            .size(buttonSize)
            .align(alignment),
        shape = CircleShape,
        color = Color.White,
        shadowElevation = 1.dp
    ) {
        IconButton(
            modifier = Modifier.fillMaxSize(),
            onClick = onClick
        ) {
            // The same onClick is handed to both the IconButton and LabelContent.
            LabelContent(onClick = onClick, label = label, size = labelSize)
        }
    }
}

@Composable
fun PrimaryActionButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    text: String = "",
    enabled: Boolean = true,
    content: @Composable () -> Unit = { StyledText(text = text) }
) {
    // Wrapping content() in a new lambda adapts the plain composable to the RowScope slot that
    // Button expects. Passing enabled as false gives Button's default disabled styling and ignores
    // taps.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = AppInfo.accentColor(),
            contentColor = AppInfo.onAccentColor()
        ),
        content = { content() }
    )
}

@Composable
fun SecondaryActionButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    text: String = "",
    content: @Composable () -> Unit = { StyledText(text = text) }
) {
    // Unlike PrimaryActionButton, this button has no enabled parameter, so it is always clickable;
    // it shows white content on AppInfo's secondary color.
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = AppInfo.secondaryColor(),
            contentColor = Color.White
        ),
        content = { content() }
    )
}

@Composable
fun OutlinedActionButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    text: String = "",
    content: @Composable () -> Unit = { StyledText(text = text) }
) {
    // The filled buttonColors give this outlined button a white fill and secondary-colored
    // content, while the 1dp border uses the accent color.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.White,
            contentColor = AppInfo.secondaryColor()
        ),
        border = BorderStroke(1.dp, AppInfo.accentColor()),
        content = { content() }
    )
}
