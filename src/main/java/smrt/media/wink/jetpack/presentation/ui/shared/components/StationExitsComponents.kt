/*
 * Draws a map marker for one station exit, built from composables placed at the exit's
 * coordinates. The marker is a row with a wheelchair icon when the exit is marked accessible and a
 * label when the exit text is not blank. Either, both or neither may appear. Each piece sits in
 * the same rounded PrimaryColor box with white content.
 */
package smrt.media.wink.jetpack.presentation.ui.shared.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.MarkerComposable
import com.google.maps.android.compose.MarkerState
import smrt.media.wink.R
import smrt.media.wink.jetpack.presentation.model.LocalityMapStationExitsModel
import app.ui.theme.captionBold
import androidx.compose.ui.text.TextStyle
import theme.PrimaryColor

/**
 * The icon is drawn with a null content description, so accessibility services skip it. Any
 * drawable id can replace the default.
 */
@Composable
fun WheelchairIcon(iconRes: Int = R.drawable.icon_whellchair) {
    val imagePainter = painterResource(id = iconRes)
    ContentColumn {
        Icon(
            painter = imagePainter,
            contentDescription = null,
            modifier = Modifier.padding(20.dp),
            tint = Color.White
        )
    }
}

/**
 * Shows the exit name as white, centred caption text inside the shared box.
 */
@Composable
fun ExitText(text: String) {
    ContentColumn {
        Text(
            text = text,
            color = Color.White,
            textAlign = TextAlign.Center,
            style = TextStyle.captionBold,
        )
    }
}

/**
 * Padding comes before the clip and background, so the outer 32dp stays transparent and only the
 * inner area is colored. With the default empty content, an empty colored box is drawn.
 */
@Composable
fun ContentColumn(content: @Composable () -> Unit = {}) {
    Box(
        modifier = Modifier
            .padding(32.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(PrimaryColor),
        contentAlignment = Alignment.Center
    ) {
        content()
    }
}

@Composable
fun StationExitsMap(stationExits: LocalityMapStationExitsModel) {
    val latLng = LatLng(stationExits.latitude, stationExits.longitude)
    // The marker is anchored at the exit's latitude and longitude and shows this Row as its
    // content.
    MarkerComposable(state = MarkerState(latLng)) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (stationExits.wheelchair)
                WheelchairIcon()
            // Empty and whitespace-only exit text both count as blank, so no label box is drawn
            // for them.
            if (!stationExits.exit.isBlank())
                ExitText(stationExits.exit)
        }
    }
}
