package checks

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat

/**
 * True when the app may read the location and the device has location turned on, so the location
 * settings need no resolution.
 */
fun Context.checkIfPermissionsGranted(): Boolean {
    val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        .any { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }
    val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
    return granted && LocationManagerCompat.isLocationEnabled(locationManager)
}
