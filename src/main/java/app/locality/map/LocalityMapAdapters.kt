package app.locality.map

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.ui.theme.bodyBold
import smrt.media.wink.R

/** A place photo card under the argument names the station pages use. */
@Composable
internal fun InfoCard(photoPath: String?, contentDescription: String, onClick: () -> Unit) =
    app.ui.general.InfoCard(imageUrl = photoPath, text = contentDescription, onClick = onClick)

/** A section title with a forward arrow that opens the section's full list. */
@Composable
fun DiscoverMoreHeader(text: String, onClick: () -> Unit, enabled: Boolean) {
    TextButton(onClick = onClick, enabled = enabled) {
        Text(text = text, style = TextStyle.bodyBold, color = Color.Black)
        Icon(
            painter = painterResource(R.drawable.icon_arrow_forward),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = Color.Unspecified
        )
    }
}
