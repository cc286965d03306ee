package app.home.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.general.CaptionText
import app.ui.general.SizedCloudinaryImage
import app.ui.theme.titleMedium

/**
 * One section of the home feed: its children stacked full width, 8dp apart, with 24dp below.
 */
@Composable
fun HomeSection(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = modifier.fillMaxWidth().padding(bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        content = content
    )
}

/**
 * Heading of a home section.
 */
@Composable
fun SectionTitle(modifier: Modifier = Modifier, title: String) {
    Text(text = title, modifier = modifier, style = TextStyle.titleMedium)
}

/**
 * Campaign image of the given width and aspect ratio with its title over the bottom edge; an empty
 * title shows the image alone. A tap runs onClick.
 */
@Composable
fun CampaignImageCard(
    photoUrl: String,
    title: String,
    width: Dp = 280.dp,
    aspectRatio: Float = 16f / 9f,
    onClick: () -> Unit
) {
    Box(modifier = Modifier.width(width).clickable(onClick = onClick), contentAlignment = Alignment.BottomStart) {
        SizedCloudinaryImage(imageUrl = photoUrl, width = width, aspectRatio = aspectRatio)
        if (title.isNotEmpty()) {
            CaptionText(modifier = Modifier.padding(8.dp), text = title)
        }
    }
}

/**
 * Square campaign image, 150dp wide, with the caller's content below it. A tap anywhere on the card
 * runs onClick.
 */
@Composable
fun CampaignSquareCard(photoUrl: String, onClick: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    Column(modifier = Modifier.width(150.dp).clickable(onClick = onClick)) {
        SizedCloudinaryImage(imageUrl = photoUrl, width = 150.dp, aspectRatio = 1f)
        content()
    }
}
