/*
 * Places a marker on a Google Map for each place in the search result. The camera starts on the
 * first place and moves back to it whenever the place list changes. Each marker's info-window tap
 * builds a GeneralInfo event for the caller.
 */
package app.carousel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import app.analytics.GeneralInfo
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.rememberCameraPositionState
import smrt.media.wink.jetpack.domain.models.PlaceSearchResultState
import smrt.media.wink.jetpack.domain.models.PlacesPhotoState

/**
 * The places of a search result as markers on a map, centred on the first place. A tap on a
 * marker's info window reaches onPlaceInfoClick with the place, its index and its longitude.
 */
@Composable
fun PlaceSearchResultMapView(
    modifier: Modifier = Modifier,
    placeSearchResultState: PlaceSearchResultState,
    photoStates: Map<String, PlacesPhotoState>,
    navController: NavController,
    onPlaceInfoClick: (GeneralInfo) -> Unit,
) {
    val places = placeSearchResultState.data?.data.orEmpty()
    // The initializer runs only when the state is first remembered. With no places, the camera
    // keeps the library's default position.
    val cameraPositionState = rememberCameraPositionState {
        places.firstOrNull()?.let { position = CameraPosition.fromLatLngZoom(LatLng(it.latitude, it.longitude), 15f) }
    }
    // Keyed on places, so a new result list re-centres the camera on its first place at zoom 15.
    // User pans made between changes are kept.
    LaunchedEffect(places) {
        places.firstOrNull()?.let {
            cameraPositionState.position = CameraPosition.fromLatLngZoom(LatLng(it.latitude, it.longitude), 15f)
        }
    }
    GoogleMap(modifier = modifier, cameraPositionState = cameraPositionState) {
        // index is the place's position in the list; the event sends it with the place's longitude
        // and what = "map_place_info".
        places.forEachIndexed { index, place ->
            Marker(
                state = MarkerState(LatLng(place.latitude, place.longitude)),
                title = place.name,
                onInfoWindowClick = {
                    onPlaceInfoClick(
                        GeneralInfo(
                            what = "map_place_info", name = place.name, index = index, url = place.linkUrl,
                            item_id = place.id, item_type = "place", lon = place.longitude
                        )
                    )
                }
            )
        }
    }
}
