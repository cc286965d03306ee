package app.locality.map

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.maps.android.compose.CameraPositionState
import com.google.android.gms.maps.model.LatLng
import smrt.media.wink.jetpack.presentation.model.StationExitsNearbyPlaceModel

// Moves the map camera to the coordinates of the given place.
suspend fun LocalityCameraCoroutine(
    cameraController: CameraPositionState,
    place: StationExitsNearbyPlaceModel,
) {
    // Latitude must come before longitude in LatLng; swapping them would aim the camera at a
    // different spot.
    cameraController.animate(
        CameraUpdateFactory.newLatLng(
            LatLng(place.latitude, place.longitude),
        ),
        300,
    )
}
