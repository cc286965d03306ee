/*
 * Composables for a station's amenities screen. AmenitiesSection wraps content in a titled
 * scaffold and checks the amenities of the first data entry. A non-empty list leads to PlayButton,
 * which lays out a padded LazyColumn whose items come from StationHeaderLazyContent; otherwise
 * ComingSoon shows a centered placeholder. PlaceItem renders one row with a leading icon,
 * ellipsized text and a trailing slot that navigates through NavigateToStation when link text
 * exists. SectionTitle styles the group headings placed between rows.
 */
package app.locality.map

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.ui.general.ScaffoldWithTitle
import smrt.media.wink.R
import smrt.media.wink.jetpack.domain.models.StationHeaderState
import smrt.media.wink.jetpack.presentation.ui.shared.components.applyDrawModifier
import app.ui.theme.titleMedium
import androidx.compose.ui.text.TextStyle
import app.ui.theme.bodyRegular
import app.ui.theme.bodyBold

/**
 * Amenity content appears only when the first entry of stationHeaderState.data.data has a
 * non-empty amenities list.
 */
@Composable
fun AmenitiesSection(
    stationHeaderState: StationHeaderState,
    navController: NavController,
) {
    // The padding the scaffold hands to its content lambda is forwarded as PlayButton's
    // innerPadding.
    ScaffoldWithTitle(
        titleName = "Amenities",
        navController = navController,
    ) { it ->
        if (stationHeaderState.data?.data?.firstOrNull()?.amenities?.isNotEmpty() == true) {
            // Amenities section UI
            PlayButton(it, stationHeaderState, navController)
        } else {
            // Reached when data, its first entry or amenities is null, or when the list is empty,
            // because the safe-call chain then yields null or false instead of true.
            ComingSoon()
        }
    }
}





/**
 * The outer column fills the screen to center the block, while the inner 260dp-wide column stacks
 * the image and texts 24dp apart.
 */
@Composable
fun ComingSoon() {
    Column(
        modifier = Modifier
            .fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Column(
            modifier = Modifier
                .padding(vertical = 40.dp)
                .width(260.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(24.dp)
        ) {
            // Image
            Image(
                painter = painterResource(id = R.drawable.image_coming_soon),
                contentDescription = null,
                modifier = Modifier.size(176.dp)
            )

            // Title and Description Column
            Column(
                modifier = Modifier.padding(horizontal = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Title
                Text(
                    "Coming Soon!",
                    style = TextStyle.titleMedium
                )

                // Description
                Text(
                    text = "We are working hard to get this up and running.",
                     color = Color(0xFF666666),
                    textAlign = TextAlign.Center,
                    style = TextStyle.bodyRegular
                )
            }
        }
    }
}

/**
 * Vertical padding of 16dp separates headings from neighbouring rows; SectionTitleContent and
 * SearchHeaderItem both compose this.
 */
@Composable
fun SectionTitle(title: String) {
    Text(
        text = title,
        modifier = Modifier
            .padding(vertical = 16.dp),
        style = TextStyle.bodyBold
    )
}

@Composable
fun PlaceItem(
    icon: Int,
    text: String,
    linkText: String?,
    icon2: Painter,
    navController: NavController,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .applyDrawModifier()
                .padding(vertical = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Color.Unspecified disables tinting, so the drawable keeps its own colors; icon is a
            // drawable resource id resolved here.
            Icon(
                painter = painterResource(id = icon),
                contentDescription = null,
                tint = Color.Unspecified,
                modifier = Modifier.size(24.dp),
            )
            // Weight 1f gives the text all leftover width, pushing the trailing slot to the row's
            // end.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center
            ) {
                Text(
                    text = text,
                    overflow = TextOverflow.Ellipsis,
                    style = TextStyle.bodyRegular
                    )
            }
            // Null or empty link text gets a 24dp spacer matching the icon size, so text widths
            // line up across rows with and without links.
            if (linkText.isNullOrEmpty()){
                Spacer(modifier = Modifier.size(24.dp))
            }else {
                // In this branch linkText is smart-cast to a non-null String, and a new
                // NavigateToStation is built on each recomposition.
                Icon(
                    painter = icon2,
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .clickable(onClick = NavigateToStation(navController, linkText)),
                    tint = Color.Unspecified
                )

            }
        }


    }
}

/**
 * Loads the play icon during composition and hands it, with the state and controller, to
 * StationHeaderLazyContent, which supplies the list items.
 */
@Composable
fun PlayButton(
    innerPadding: PaddingValues,
    amenitiesState: StationHeaderState,
    navController: NavController
) {
    val iconPlay = painterResource(R.drawable.icon_play)
    // Scaffold padding is applied first, then 16dp horizontal margins are added inside it.
    LazyColumn(
        modifier = Modifier
            .padding(innerPadding)
            .padding(horizontal = 16.dp),
        content = StationHeaderLazyContent(amenitiesState, iconPlay, navController)
    )
}
