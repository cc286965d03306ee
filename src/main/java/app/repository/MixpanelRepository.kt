/*
 * Builds analytics events and sends them through MixpanelTracker, adding the user's stored ID,
 * address and coordinates to the caller's JSONObject, which is changed in place. The coordinates
 * and address come from SharedPreferences, so this class only reports a position that other code
 * has already saved. trackEventWithProperty adds the optional nearest-station property and then
 * hands off to trackEvent. The gpsEnabled field, set in trackEvent, controls whether getNearestMrt
 * may return a station.
 */
package app.repository

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import app.analytics.MixpanelTracker
import app.prefs.getDouble
import org.json.JSONObject
import smrt.media.wink.R

class MixpanelRepository(
    private val context: Context,
    private val stationRepository: StationInfoRepository
) {

    private val tag = "MixpanelRepository"

    private var userLatitude = 0.0
    private var userLongitude = 0.0
    private var lastLocationAddress: String? = null
    private var gpsEnabled = false
    private val preferences: SharedPreferences =
        context.getSharedPreferences(context.getString(R.string.preference_key), Context.MODE_PRIVATE)
    private val userIdPrefKey = context.getString(R.string.preference_file_wid_key)
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager


    suspend fun trackEvent(eventName: String, eventJsonValues: JSONObject) {
        // This is recomputed on every event and needs both the fine-location permission and an
        // enabled GPS provider. Because getNearestMrt reads this field, a lookup that runs before
        // the first trackEvent sees false and returns null.
        gpsEnabled =
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

        userLatitude = preferences.getDouble("USER_LATITUDE")
        userLongitude = preferences.getDouble("USER_LONGITUDE")
        lastLocationAddress = preferences.getString("USER_LAST_LOCATION_ADDRESS", null)

        // The ID comes from MixpanelTracker.sharedPref, not from this class's preferences, and is
        // an empty string when the key is missing.
        eventJsonValues.put(
            "User ID",
            MixpanelTracker.sharedPref
                .getString(userIdPrefKey, "")
        )

        // With org.json, putting a null address removes any existing "location" key instead of
        // storing null.
        eventJsonValues.put("location", lastLocationAddress)

        eventJsonValues.put("lat", userLatitude)

        eventJsonValues.put("long", userLongitude)

        // Event type 36 adds the nearest MRT station
        addNearestMrtProperty(36, eventJsonValues)

        // The property for type 36 is always added first, so every tracked event can carry
        // "nearest_mrt".
        MixpanelTracker.mixpanelAPI.track(eventName, eventJsonValues)
    }

    suspend fun trackEventWithProperty(
        eventName: String,
        eventJsonValues: JSONObject,
        scanMrtStations: Int = 0
    ) {
        // When scanMrtStations is 36, the nearest station is looked up twice, because trackEvent
        // repeats it, and the later put overwrites the earlier value.
        addNearestMrtProperty(scanMrtStations, eventJsonValues)
        trackEvent(eventName, eventJsonValues)
    }

    suspend fun addNearestMrtProperty(scanMrtStations: Int, eventJsonValues: JSONObject) {
        // Only 36 triggers a lookup. Any other value leaves the JSON unchanged.
        when (scanMrtStations) {
            36 -> {
                val nearestMrtName = getNearestMrt()
                eventJsonValues.put("nearest_mrt", nearestMrtName)
            }
        }
    }

    // Name of the station closest to the user's stored location, or null without a usable location
    private suspend fun getNearestMrt(): String? {

        userLatitude = preferences.getDouble("USER_LATITUDE")
        userLongitude = preferences.getDouble("USER_LONGITUDE")

        // A coordinate of exactly 0.0 counts as "no saved location".
        if (userLatitude == 0.0 || userLongitude == 0.0 || !gpsEnabled) {
            return null
        }

        val userLocation = Location("userLocation").apply {
            longitude = userLongitude
            latitude = userLatitude
        }

        val all = stationRepository.getAll()

        // This keeps the station with the smallest distanceTo value in metres. An empty list gives
        // null, and on a tie the first station wins.
        val sortedByDescending = all.minByOrNull { stationInfo ->
            val stationLoc = Location("stationLoc").apply {
                latitude = stationInfo.latitude
                longitude = stationInfo.longitude
            }
            userLocation.distanceTo(stationLoc)
        }
        return sortedByDescending?.name
    }
}
