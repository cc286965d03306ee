/*
 * Turns the device's location into one comma-joined address string. getAddressStr asks
 * getLastLocation for a fix. That call makes a fresh high-accuracy request only when there is no
 * cached fix and the app is in the foreground. The fix is then reverse-geocoded to at most one
 * address, whose lines are joined. safelyGetAddressStr wraps this path so that exceptions end in
 * an empty string: a SecurityException runs the permission-denied callback, and any other
 * Exception is logged.
 */
package app.domain.usecase

import android.location.Geocoder
import android.location.Location
import android.util.Log
import app.ui3.buildErrorDetails
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import kotlinx.coroutines.tasks.await
import com.google.android.gms.tasks.CancellationTokenSource

public class CurrentLocationUseCase(
  private val client: FusedLocationProviderClient,
  private val geocoder: Geocoder
) {
  public companion object {
    public const val PRIORITY_NONE: Int = 0

    init {
      // The request is built once on class load; its result is not kept
      LocationRequest.create().apply {
        setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        setInterval(0)
        setFastestInterval(0)
      }
    }
  }

  @Throws(SecurityException::class)
  public suspend fun getLastLocation(isAppInForeground: Boolean): Location? {
    // Read call for the client's last known location
    val locationTask = client.lastLocation
    val location = when (val lastLocation = locationTask.await()) {
      // With no cached fix, a live request is made only in the foreground; in the background the
      // result stays null.
      null -> if (isAppInForeground) {
        getCurrentLocation()
      } else {
        null
      }
      else -> lastLocation
    }
    return location
  }

  @Throws(SecurityException::class)
  public suspend fun getCurrentLocation(): Location? = client.getCurrentLocation(LocationRequest.PRIORITY_HIGH_ACCURACY, CancellationTokenSource().token).await()

  @Suppress("DEPRECATION")
  @Throws(SecurityException::class)
  public suspend fun getAddressStr(isAppInForeground: Boolean): String {
    // Without a location there is nothing to geocode, so the empty string is returned before the
    // geocoder is called.
    val location = getLastLocation(isAppInForeground) ?: return ""
    // This is the deprecated blocking overload, hence the suppression; the count of 1 asks for at
    // most one address.
    val locationAddresses = geocoder.getFromLocation(location.latitude, location.longitude, 1)
    val locationAddress = locationAddresses?.firstOrNull() ?: return ""
    // The range is inclusive, so an address with lines "A" and "B" gives "A, B"; an index of -1
    // gives an empty range and "".
    val addressStr = (0..locationAddress.maxAddressLineIndex).joinToString(separator = ", ", transform = AddressLineMapper(locationAddress))
    return addressStr
  }

  public suspend fun getAddressStrDefault(): String = safelyGetAddressStr(isAppInForeground = true)

  public suspend fun safelyGetAddressStr(
    isAppInForeground: Boolean,
    logTagPrefix: String = "LocationRepository",
    onLocationPermissionDenied: () -> Unit = EmptyAction
  ): String {
    val methodName = "safelyGetAddressStr()"
    // The default prefix is used as is; any other prefix gets the default appended, e.g. "Home"
    // gives "Home -> LocationRepository".
    val logTag = when (logTagPrefix) {
      "LocationRepository" -> logTagPrefix
      else -> "$logTagPrefix -> LocationRepository"
    }
    try {
      return getAddressStr(isAppInForeground)
    } catch (e: SecurityException) {
      // A missing permission goes to the callback, not to the log; the default callback does
      // nothing.
      onLocationPermissionDenied()
      return ""
    } catch (e: Exception) {
      Log.e("$logTag/$methodName", buildErrorDetails(e, "Unhandled exception when getting address string from currentLocationUseCase"))
      return ""
    }
  }
}
