/*
 * Moves the gate activity's map camera so that every pin in its coordinate list is in view with
 * 100 pixels of padding. With no pins, it shows the default location at zoom 5.
 */
package app.ui.events

import com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds
import com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom
import com.google.android.gms.maps.model.LatLngBounds
import smrt.media.wink.android.activity.WINKGateActivity

class FitMapToPinsAction(
    private val activity: WINKGateActivity
) : () -> Unit {

    override operator fun invoke() {
        if (activity.pinCoordList.isNotEmpty()){
            val builder = LatLngBounds.Builder()
            activity.pinCoordList.forEach {
                builder.include(it)
            }
            // The builder yields the smallest box holding all included points. newLatLngBounds
            // needs the map to be laid out already.
            val bound = builder.build()

            activity.mMap.moveCamera(
                newLatLngBounds(bound, 100)
            )
        } else {
            //Use default location
            activity.mMap.moveCamera(
                newLatLngZoom(WINKGateActivity.DEFAULT_LOCATION, 5F)
            )
        }
    }

}
