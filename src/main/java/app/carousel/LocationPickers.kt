/*
 * Composables for a location picker: a bordered "Use current location" button, and a bordered
 * two-column panel for saved Home and Work places. HomeWorkPlaces lays out two PlaceRow instances
 * around a vertical divider. It feeds each one the mainText of its DirectionSearchModel and wraps
 * the callbacks so the caller learns which place was picked. PlaceRow decides from whether that
 * text is blank what its label, trailing icon and body click do. No state is kept here; everything
 * comes from parameters on each recomposition.
 */
package app.carousel

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import extensions.bordered
import app.ui.theme.bodyRegular
import smrt.media.wink.R
import smrt.media.wink.jetpack.presentation.model.DirectionSearchModel
import theme.OutlineColor
import theme.SecondaryTextColor
import androidx.compose.ui.text.TextStyle
import app.ui.theme.bodyMedium
import app.ui.theme.bodySmall

@Composable
fun UseCurrentLocation(
    onClick: () -> Unit
) {

    val icon = painterResource(R.drawable.icon_use_current_location)
    // Modifier order matters: clickable sits after bordered but before padding, so the touch
    // target covers the whole padded area inside the border.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .bordered(1.dp, OutlineColor, RoundedCornerShape(8.dp))
            .clickable { onClick() }
            .padding(horizontal = 12.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // Color.Unspecified keeps the drawable's own colours instead of tinting it with the
        // content colour.
        Icon(
            painter = icon,
            contentDescription = null,
            modifier = Modifier.size(32.dp),
            tint = Color.Unspecified
        )
        Text(
            text = "Use current location",
            style = TextStyle.bodyRegular
        )
    }

}

@Composable
fun HomeWorkPlaces(
    onHomeClick: () -> Unit,
    onWorkClick: () -> Unit,
    onUseClick: (DirectionSearchModel) -> Unit,
    homePlace: DirectionSearchModel,
    workPlace: DirectionSearchModel,
) {
    // IntrinsicSize.Min gives the Row the height of its tallest child, which lets the Divider's
    // fillMaxHeight match the PlaceRows instead of stretching to the incoming maximum height.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .bordered(1.dp, OutlineColor, RoundedCornerShape(8.dp))
            .height(IntrinsicSize.Min)
            .padding(horizontal = 12.dp, vertical = 16.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // weight(1f, true) gives both halves equal width after the divider and spacing are taken
        // out, so the divider stays centred even when one label is short.
        PlaceRow(
            modifier = Modifier.weight(1f, true),
            title = "Home",
            iconRes = R.drawable.icon_home_blue_32,
            placeText = homePlace.mainText,
            onUseClick = { onUseClick(homePlace) },
            onSetClick = { onHomeClick() }
        )
        Divider(
            modifier = Modifier.fillMaxHeight().width(1.dp),
            color = OutlineColor
        )
        PlaceRow(
            modifier = Modifier.weight(1f, true),
            title = "Work",
            iconRes = R.drawable.icon_work_orange_32,
            placeText = workPlace.mainText,
            onUseClick = { onUseClick(workPlace) },
            onSetClick = { onWorkClick() }
        )
    }

}

@Composable
fun PlaceRow(
    modifier: Modifier = Modifier,
    title: String,
    iconRes: Int,
    placeText: String,
    onUseClick: () -> Unit,
    onSetClick: () -> Unit
) {

    val icon = painterResource(iconRes)
    // isNotBlank treats whitespace-only text as unset; for example "  " counts as no location.
    val hasLocation = placeText.isNotBlank()
    // An edit icon is shown when a place is set and an add icon when it is not; both trigger the
    // same onSetClick.
    val buttonIcon = if (hasLocation) painterResource(R.drawable.icon_edit_button_pink_32) else painterResource(R.drawable.icon_add_button_pink_32)
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {

        // Uses the saved place when one is set, otherwise asks to set it
        Row(
            modifier = Modifier.clickable { if (hasLocation) onUseClick() else onSetClick() }.weight(1f),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Icon(
                painter = icon,
                contentDescription = null,
                modifier = Modifier.size(32.dp),
                tint = Color.Unspecified
            )
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    text = title,
                    style = TextStyle.bodyMedium
                )
                // This uses the same blank test as hasLocation, so the "Set location" label always
                // agrees with what a body click does. The weight(1f) on the enclosing Row bounds
                // the width, so a long place name is cut to one ellipsized line instead of pushing
                // the trailing button off-screen.
                Text(
                    text = if (placeText.isBlank()) "Set location" else placeText,
                    style = TextStyle.bodySmall,
                    color = SecondaryTextColor,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }

        // The trailing button calls onSetClick in both states, so a saved place can still be
        // changed while a tap on the body uses it.
        Icon(
            modifier = Modifier
                .size(32.dp)
                .clickable { onSetClick() },
            tint = Color.Unspecified,
            painter = buttonIcon,
            contentDescription = null
        )

    }

}
