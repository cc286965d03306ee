package app.domain.usecase

import android.location.Geocoder
import android.location.Location
import android.util.Log
import app.ui3.buildErrorDetails
import cg.a_2
import com.google.android.gms.location.LocationRequest
import kotlinx.coroutines.tasks.await
import app.analytics2.c_2
import mg.s_2
import client.connection.r_2

public class CurrentLocationUseCase(
  private val client: a_2,
  private val geocoder: Geocoder
) {
  public companion object {
    public const val PRIORITY_NONE: Int = 0

    init {
      // The request is built once on class load; its result is not kept
      LocationRequest.w().apply {
        M(LocationRequest.PRIORITY_HIGH_ACCURACY)
        L(0)
        F(0)
        z()
      }
    }
  }

  @Throws(SecurityException::class)
  public suspend fun getLastLocation(isAppInForeground: Boolean): Location? {
    // Read call for the client's last known location
    val lastLocationCall = r_2.a_2<Any, Location>()
    lastLocationCall.a = c_2(3, client)
    lastLocationCall.d = 2414
    val locationTask = client.c(0, lastLocationCall.a())
    // With no last known location, a fresh fix is requested only in the foreground. Background
    // callers get null.
    val location = when (val lastLocation = locationTask.await()) {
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
  public suspend fun getCurrentLocation(): Location? = client.d(s_2()).await()

  @Suppress("DEPRECATION")
  @Throws(SecurityException::class)
  public suspend fun getAddressStr(isAppInForeground: Boolean): String {
    // Having no location or no geocoder match gives "" rather than an error.
    val location = getLastLocation(isAppInForeground) ?: return ""
    val locationAddresses = geocoder.getFromLocation(location.latitude, location.longitude, 1)
    val locationAddress = locationAddresses?.firstOrNull() ?: return ""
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
    // The default prefix is used as is. Others are chained, e.g. "Map" gives "Map ->
    // LocationRepository".
    val logTag = when (logTagPrefix) {
      "LocationRepository" -> logTagPrefix
      else -> "$logTagPrefix -> LocationRepository"
    }
    try {
      return getAddressStr(isAppInForeground)
    } catch (e: SecurityException) {
      onLocationPermissionDenied()
      return ""
    } catch (e: Exception) {
      Log.e("$logTag/$methodName", buildErrorDetails(e, "Unhandled exception when getting address string from currentLocationUseCase"))
      return ""
    }
  }
}
