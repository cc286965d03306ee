package app.places

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.analytics.GeneralInfo
import app.carousel.DetailsTextClickAction
import app.carousel.OpenExternalLinkAction
import app.carousel.PlaceImageClickAction
import app.carousel.RatingRow
import app.carousel.ReviewsLinkClickAction
import app.carousel.TitleText
import app.ui.general.WinkImage
import smrt.media.wink.jetpack.data.remote.model.PlaceSearchResultModel
import smrt.media.wink.jetpack.domain.models.PlacesPhotoState

/**
 * Card of one place, width dp wide: its first photo, its name and its rating. The photo, the name
 * and the rating each open the place's external link, then report their click to onEvent with
 * what set to the part tapped.
 */
@Composable
fun PlaceSearchCard(
    width: Int,
    data: PlaceSearchResultModel.Data,
    photoState: PlacesPhotoState?,
    titleStyle: TextStyle,
    onEvent: (GeneralInfo) -> Unit,
) {
    val uriHandler = LocalUriHandler.current
    val openLink = remember(data, uriHandler) { OpenExternalLinkAction(data, uriHandler) }
    val event = GeneralInfo(name = data.name, url = data.linkUrl, item_id = data.id, item_type = "place")
    Column(
        modifier = Modifier.width(width.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        WinkImage(
            modifier = Modifier
                .width(width.dp)
                .height(width.dp)
                .clip(RoundedCornerShape(8.dp))
                .clickable(onClick = PlaceImageClickAction(openLink, onEvent, event)),
            model = photoState?.data?.data?.firstOrNull()
        )
        TitleText(title = data.name, style = titleStyle, onClick = DetailsTextClickAction(openLink, onEvent, event))
        RatingRow(data.rating, data.reviewCount, ReviewsLinkClickAction(openLink, onEvent, event))
    }
}
