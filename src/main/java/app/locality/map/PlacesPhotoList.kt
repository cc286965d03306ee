/*
 * Composable item factory for a lazy row of places: for each index it looks up the place's photo
 * state by id and draws a loading placeholder or an InfoCard. The same kind of click handler is
 * built for every item, so clicks behave alike whatever the photo state. Reading the snapshot
 * state map here lets the item recompose when that place's state changes.
 */
package app.locality.map

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.unit.Dp
import app.carousel.SpacerItem
import app.ui.general.InfoCard
import smrt.media.wink.jetpack.data.remote.model.PlaceSearchResultModel
import smrt.media.wink.jetpack.domain.models.PlacesPhotoState

class PlacesPhotoList(
    private val items: List<PlaceSearchResultModel.Data>,
    private val photoStates: androidx.compose.runtime.snapshots.SnapshotStateMap<String, PlacesPhotoState>,
    private val spacing: Dp,
    private val uriHandler: UriHandler,
    private val onClick: (Int, String, String, String) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // items[index] throws if index is outside items.
        val place = items[index]
        val placeId = place.id
        // A place with no entry gives null, which falls to the no-photo branch below.
        val photoState = photoStates[placeId]
        val clickHandler = PlacePhotoClickHandler(place, uriHandler, onClick, index, photoState)

        when {
            // Loading wins over any data already present; the placeholder is spacing wide at about
            // 16:9, so 160 dp wide gives about 90 dp high.
            photoState?.isLoading == true -> {
                SpacerItem(
                    modifier = Modifier
                        .width(spacing)
                        .aspectRatio(1.777777778f)
                )
            }
            // Covers a null state, null data and an empty photo list; the card gets no photo path.
            photoState?.data?.data.isNullOrEmpty() -> {
                InfoCard(
                    photoPath = null,
                    contentDescription = "",
                    onClick = clickHandler
                )
            }
            else -> {
                // Only the first photo path is shown.
                InfoCard(
                    photoPath = photoState?.data?.data?.firstOrNull(),
                    contentDescription = "",
                    onClick = clickHandler
                )
            }
        }
    }
}
