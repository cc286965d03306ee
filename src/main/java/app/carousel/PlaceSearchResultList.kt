package app.carousel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.analytics.GeneralInfo
import app.places.PlaceSearchCard
import app.ui.theme.labelBold
import kotlin.jvm.internal.Ref
import smrt.media.wink.jetpack.domain.models.PlaceSearchResultState
import smrt.media.wink.jetpack.domain.models.PlacesPhotoState

/**
 * Adds one row per place of the search result to the caller's lazy list: the place card, then its
 * directions and share buttons. Every click reaches onClick with the place, its index and the ids of
 * all listed places.
 */
fun PlaceSearchResultList(
    scope: LazyListScope,
    placeSearchResultState: PlaceSearchResultState,
    placesPhotos: Map<String, PlacesPhotoState>,
    navController: NavController,
    onClick: (GeneralInfo) -> Unit,
) {
    val places = placeSearchResultState.data?.data.orEmpty()
    scope.items(count = places.size, key = { places[it].id }) { index ->
        val data = places[index]
        val onEvent = PlaceItemClickAction(onClick, data, placeSearchResultState, index)
        val event = GeneralInfo(name = data.name, url = data.linkUrl, item_id = data.id, item_type = "place")
        val routeQuery = Ref.ObjectRef<String>().apply { element = data.name }
        Column(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            PlaceSearchCard(300, data, placesPhotos[data.id], TextStyle.labelBold, onEvent)
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                DirectionButton(onClick = DirectionsLinkAction(navController, routeQuery, onEvent, event))
                ShareButton(shareMessage = "${data.name} ${data.linkUrl}", onClick = ShareLinkAction(onEvent, event))
            }
        }
    }
}

/** The same rows, called on the lazy list's own scope (as the station pages do). */
@JvmName("placeSearchResultListInScope")
fun LazyListScope.PlaceSearchResultList(
    placeSearchResultState: PlaceSearchResultState,
    placesPhotos: Map<String, PlacesPhotoState>,
    navController: NavController,
    onClick: (GeneralInfo) -> Unit,
) = PlaceSearchResultList(this, placeSearchResultState, placesPhotos, navController, onClick)
