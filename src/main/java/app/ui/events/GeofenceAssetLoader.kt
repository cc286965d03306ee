/*
 * Observer callback that rebuilds the gate map from a list of assets. A null list changes nothing.
 * Otherwise the map, the pin coordinates and the marker callbacks are cleared together and rebuilt
 * from each asset's coordinate string. Each pin image is loaded by Picasso into a
 * GeofenceMarkerCallback, which adds the marker later. In mode 1 the camera moves to the nearest
 * pin, and the geofence service may then be started.
 */
package app.ui.events

import android.app.ActivityManager
import android.content.Context
import android.content.Intent

import com.google.android.gms.maps.model.LatLng
import com.squareup.picasso.Picasso

import smrt.media.wink.android.activity.WINKGateActivity
import smrt.media.wink.models.WINKGateAssetInfo
import smrt.media.wink.utils.geofence.GeofenceTransitionsService

/**
 * This is a callback class for when the viewmodel list of [WINKGateAssetInfo] changes
 */
class GeofenceAssetLoader(
    val activity: WINKGateActivity,
    val startGeofenceService: Boolean
) : Function1<List<WINKGateAssetInfo>?, Unit> {
    override fun invoke(data: List<WINKGateAssetInfo>?) {
        data?.let {
            // All three are cleared together so that pinCoordList and markerCallbacks stay
            // index-aligned with the new data and repeated emissions don't stack old pins.
            activity.mMap.clear()
            activity.pinCoordList.clear()
            activity.markerCallbacks.clear()
            data.forEach { info ->
                val split = info.coordinates.split(",").toTypedArray()
                // For "43.65, -79.38", split gives "43.65" and " -79.38", and trimming yields lat
                // 43.65 and lng -79.38. A string with no comma throws IndexOutOfBoundsException,
                // and a non-numeric part throws NumberFormatException.
                val lat = split[0].trim().toDouble()
                val lng = split[1].trim().toDouble()
                val latLng = LatLng(lat, lng)
                activity.pinCoordList.add(latLng)
                val callback =
                    GeofenceMarkerCallback(activity, latLng, info)
                // Picasso keeps only a weak reference to a Target, so holding the callback in this
                // list keeps it alive until its image arrives.
                activity.markerCallbacks.add(callback)
                // The marker is added only when the image load completes, so the camera move below
                // may run before any marker is on the map.
                Picasso.get()
                    .load(info.pinImg)
                    .into(callback)
            }

            if (activity.mode == 1) {
                val fitAction =
                    MoveMapToNearestPinAction(activity)
                activity.mMap?.let {
                    fitAction()
                }
            }

            // Skipped for an empty list. Otherwise GeofenceTransitionsService is started unless
            // one is already running, found by matching its class name.
            if (startGeofenceService && data.isNotEmpty()) {
                GeofenceTransitionsService()
                // The intent is kept on the activity with action "ACTION_START", even when the
                // service is already running.
                activity.mServiceIntent = Intent(
                    activity,
                    GeofenceTransitionsService::class.java
                ).setAction("ACTION_START")
                var isGeofenceServiceRunning = false
                val manager: ActivityManager =
                    activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                // The scan stops at the first running service whose class name equals
                // GeofenceTransitionsService.
                for (service in manager.getRunningServices(Int.MAX_VALUE)) {
                    if (GeofenceTransitionsService::class.java.name == service.service.className) {
                        isGeofenceServiceRunning = true
                        break
                    }
                }
                if (!isGeofenceServiceRunning) {
                    activity.startService(activity.mServiceIntent)
                }
            }
        }
    }
}
