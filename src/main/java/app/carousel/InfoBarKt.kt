/*
 * Small Compose pieces for an info bar: a direction link, opening-time and status text, a star
 * rating row, a share action and a title. Each tappable piece wraps its callback in a lambda
 * remembered on that callback and passes it to noRippleClickable, so taps show no ripple.
 * Link-style text uses accentColor with an underline, while plain text uses tintColor, imported as
 * textColor. ShareButton also opens the system share chooser itself before calling its own
 * callback.
 */
package app.carousel

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat.startActivity
import android.content.Intent
import smrt.media.wink.R
import app.ui.theme.bodyMedium
import app.ui.theme.bodySmall
import app.ui.theme.titleMedium
import theme.AppInfo.accentColor
import theme.AppInfo.tintColor as textColor
import smrt.media.wink.jetpack.presentation.model.OperatingStatusInfo
import smrt.media.wink.jetpack.presentation.ui.shared.components.noRippleClickable

/**
 * The row is clickable even when onClick is null; the safe call then turns a tap into a no-op.
 */
@Composable
fun DirectionButton(modifier: Modifier = Modifier, onClick: (() -> Unit)? = null) {
    // Cached so the clickable modifier gets the same lambda while onClick is unchanged
    val onClickRemembered: () -> Unit = remember(onClick) {
        { onClick?.invoke() }
    }
    Row(
        modifier = modifier.noRippleClickable(onClickRemembered),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Color.Unspecified leaves the drawable's own colors untinted.
        Icon(
            painter = painterResource(R.drawable.icon_direction),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = Color.Unspecified
        )

        Text(
            text = "Direction",
            color = accentColor(),
            textDecoration = TextDecoration.Underline,
            style = TextStyle.bodyMedium
        )
    }
}

@Composable
fun OperatingTimeLabel(operatingTimeLabel: String) {
    Text(
        text = operatingTimeLabel,
        color = textColor(),
        style = TextStyle.bodySmall
    )
}

@Composable
fun OperatingStatus(operatingStatusInfo: OperatingStatusInfo) {
    // The text color comes from the status model rather than the theme, so the caller picks it for
    // each status.
    Text(
        text = operatingStatusInfo.operatingStatusLabel,
        color = operatingStatusInfo.color,
        style = TextStyle.bodySmall
    )
}

@Composable
fun RatingRow(
    rating: Double,
    reviewCount: Int,
    onClick: () -> Unit = {}
) {
    // The default onClick is an empty lambda, so the whole row is always clickable, whether or not
    // a handler is given.
    val onClickRemembered: () -> Unit = remember(onClick) {
        {
            onClick()
        }
    }
    Row(
        modifier = Modifier
            .noRippleClickable(onClickRemembered),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = Icons.Filled.Star,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = Color(0xFFF7B526)
        )

        // Formats with the default locale and one decimal place, so 4.26 shows as "4.3", or "4,3"
        // in locales that use a decimal comma.
        Text(
            text = String.format("%.1f", rating),
            style = TextStyle.bodySmall
        )

        Text(
            text = "|",
            style = TextStyle.bodySmall
        )

        // The comma flag adds the locale's grouping separator, so 12345 becomes "12,345 reviews"
        // in US-style locales; one line with an ellipsis keeps long counts from wrapping.
        Text(
            text = String.format("%,d reviews", reviewCount),
            color = accentColor(),
            textDecoration = TextDecoration.Underline,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle.bodySmall
        )
    }
}

@Composable
fun ShareButton(
    modifier: Modifier = Modifier,
    shareMessage: String,
    onClick: () -> Unit = {}
) {
    val context = LocalContext.current
    // Builds a plain-text ACTION_SEND intent and uses shareMessage both as the shared text and as
    // the chooser title; onClick runs only after startActivity returns.
    val onShare = {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, shareMessage)
        }
        startActivity(context, Intent.createChooser(intent, shareMessage), null)
        onClick()
    }
    val onClickRemembered = remember(onShare) { { onShare() } }
    Row(
        modifier = modifier.noRippleClickable(onClickRemembered),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(R.drawable.icon_share),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = Color.Unspecified
        )

        Text(
            text = "Share",
            color = accentColor(),
            textDecoration = TextDecoration.Underline,
            style = TextStyle.bodyMedium
        )
    }
}

/**
 * Text with no onClick is still wrapped in noRippleClickable, but a tap does nothing. Titles
 * longer than maxLines, which defaults to one line, end in an ellipsis.
 */
@Composable
fun TitleText(
    title: String,
    style: TextStyle = TextStyle.titleMedium,
    maxLines: Int = 1,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null
) {
    val onClickRemembered: () -> Unit = remember(onClick) {
        { onClick?.invoke() }
    }
    Text(
        text = title,
        modifier = modifier.noRippleClickable(onClickRemembered),
        color = textColor(),
        style = style,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines
    )
}
