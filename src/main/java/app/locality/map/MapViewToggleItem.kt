/*
 * Fills a LazyColumn for the list mode of the locality map. The object captures the shared state,
 * the navigation controller and the analytics view model when it is built. Each invoke adds two
 * items in order: the map view toggle first, then the search result content. Place clicks in that
 * content go through PlaceInfoClickHandler, which shares the same screenName state.
 */
package app.locality.map

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import smrt.media.wink.jetpack.domain.models.PlaceSearchResultState
import smrt.media.wink.jetpack.domain.models.PlacesPhotoState
import smrt.media.wink.jetpack.presentation.viewmodel.MixPanelViewModel

class LocalityMapLazyContent(
  private val mapViewEnabled: MutableState<Boolean>,
  private val screenName: MutableState<String>,
  private val photoStates: Map<String, PlacesPhotoState>,
  private val navController: NavHostController,
  private val placeSearchResultState: PlaceSearchResultState,
  private val mixPanelViewModel: MixPanelViewModel
) : (LazyListScope) -> Unit {
  /**
   * LazyColumn calls this as its content lambda, so the order of the item calls here is the order
   * on screen.
   */
  override fun invoke(scope: LazyListScope) {
    scope.item {
      MapViewToggleItem(
        mapViewEnabled = mapViewEnabled,
        mixPanelViewModel = mixPanelViewModel,
        screenName = screenName
      )
    }
    scope.item {
      PlaceSearchResultContent(
        placeSearchResultState = placeSearchResultState,
        photoStates = photoStates,
        navController = navController,
        onPlaceClick = PlaceInfoClickHandler(
          mixPanelViewModel = mixPanelViewModel,
          screenName = screenName
        )
      )
    }
  }
}
