/*
 * Moves the gate activity's map camera around the user. With a known location and pins, it frames
 * the user together with the nearest pin. With a location but no pins, it zooms to the user at
 * 15.5. With no location, it zooms to the coordinates stored in shared preferences.
 */
package app.ui.events

import android.location.Location

import com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds
import com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

import app.prefs.PreferenceUtils
import smrt.media.wink.WINKApplication
import smrt.media.wink.android.activity.WINKGateActivity

class MoveMapToNearestPinAction(
    private val activity: WINKGateActivity
) : () -> Unit {

    override operator fun invoke() {
        (activity.application as WINKApplication).userLocation?.also {
            val latLngUser = LatLng(
                it.latitude,
                it.longitude
            )
            if (activity.pinCoordList.isNotEmpty()){

                //Find the nearest pin
                val builder = LatLngBounds.Builder()

                var pinUserNearest = 0

                val firstPinLoc = Location("firstPinLoc")
                firstPinLoc.latitude = activity.pinCoordList[0].latitude
                firstPinLoc.longitude = activity.pinCoordList[0].longitude
                // The scan starts from pin 0's distance in metres and compares the others with a
                // strict less-than, so ties keep the earlier pin. For example, distances 300, 120
                // and 120 select index 1.
                var smallestDistance = it.distanceTo(firstPinLoc)


                activity.pinCoordList.forEachIndexed { index, latLng ->
                    if (index > 0){
                        val curLoc = Location("curPinLoc")
                        curLoc.latitude = latLng.latitude
                        curLoc.longitude = latLng.longitude
                        val d = it.distanceTo(curLoc)

                        if (d < smallestDistance){
                            pinUserNearest = index
                            smallestDistance = d
                        }
                    }
                }

                builder.include(activity.pinCoordList[pinUserNearest])
                // Including both points makes the bounds cover the nearest pin and the user, so
                // the camera shows both with 100 pixels of padding.
                builder.include(latLngUser)

                activity.mMap.moveCamera(
                    newLatLngBounds(builder.build(), 100)
                )
            } else {
                //Use user location
                activity.mMap.moveCamera(
                    newLatLngZoom(latLngUser, 15.5F)
                )
            }

        } ?: run {
            val latLngLastRecordedByUserId = LatLng(
                PreferenceUtils.getDouble(activity.sharedPref, "USER_LATITUDE"),
                PreferenceUtils.getDouble(activity.sharedPref, "USER_LONGITUDE")
            )
            activity.mMap.moveCamera(
                newLatLngZoom(latLngLastRecordedByUserId, 15.5F)
            )
        }
    }

}
