/*
 * Fills a lazy list with a map view toggle item first and then the place search results.
 * pageNameState is shared with the toggle item and with the click tracker. The tracker therefore
 * tags result clicks with the page name current at click time, not at composition.
 */
package app.locality.map

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import smrt.media.wink.jetpack.domain.models.PlaceSearchResultState
import smrt.media.wink.jetpack.domain.models.PlacesPhotoState
import smrt.media.wink.jetpack.presentation.viewmodel.MixPanelViewModel
import app.carousel.PlaceSearchResultList

internal class LocalityMapLazyContent(
    private val expandedState: MutableState<Boolean>,
    private val pageNameState: MutableState<String>,
    private val photoStates: SnapshotStateMap<String, PlacesPhotoState>,
    private val callbacks: androidx.navigation.NavController,
    private val searchResultState: PlaceSearchResultState,
    private val viewModel: MixPanelViewModel,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // A single item is added before the results, so the toggle keeps the first slot.
        scope.item {
            MapViewToggleItem(expandedState, viewModel, pageNameState)
        }
        // The tracker reads pageNameState.value only when invoked, so a page name change after
        // composition still reaches the logged event.
        scope.PlaceSearchResultList(
            searchResultState,
            photoStates,
            callbacks,
            NearbyPlaceClickTracker(viewModel, pageNameState),
        )
    }
}
