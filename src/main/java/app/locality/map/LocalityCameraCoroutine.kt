package app.locality.map

import bk.b_2
import com.google.android.gms.maps.model.LatLng
import smrt.media.wink.jetpack.presentation.model.StationExitsNearbyPlaceModel
import app.codec.d0_2

// Moves the map camera to the coordinates of the given place.
suspend fun LocalityCameraCoroutine(
    cameraController: b_2,
    place: StationExitsNearbyPlaceModel,
) {
    // Latitude must come before longitude in LatLng; swapping them would aim the camera at a
    // different spot.
    cameraController.b(
        d0_2.u(
            LatLng(place.latitude, place.longitude),
        ),
        300,
    )
}
