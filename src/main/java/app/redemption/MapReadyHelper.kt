/*
 * Delays a map-ready callback until two things are true: the SupportMapFragment has delivered its
 * GoogleMap, and the fragment's view has a non-zero size. onMapReady and onGlobalLayout each
 * record their own half in the shared flags. Whichever of them runs second forwards the map to the
 * callback. If the view is already sized at construction, no layout listener is registered and
 * onMapReady alone forwards the map.
 */
package app.redemption

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewTreeObserver
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment

/**
 * A wrapper class that notifies map ready callback only when the view of map fragment is laid out is also ready
 *
 */
class MapReadyHelper(fragment: SupportMapFragment, toBeNotified: MapReadyCallback) : ViewTreeObserver.OnGlobalLayoutListener, OnMapReadyCallback {

    /**
     * This is captured once at construction, so a fragment whose view is not yet created gives
     * null here.
     */
    val mapView: View?

    val callback: MapReadyCallback

    var mapReady: Boolean = false

    var layoutDone: Boolean

    var googleMap: GoogleMap? = null

    init {
        this.callback = toBeNotified

        mapView = fragment.view

        // A width or height of 0 means layout is still pending, for example width 1080 and height
        // 0 gives false. If the view is null, both comparisons are false, so the result is true.
        layoutDone = !(mapView?.width == 0 || mapView?.height == 0)

        if (!layoutDone) {
            mapView?.getViewTreeObserver()?.addOnGlobalLayoutListener(this);
        }

        // This is requested after the layout check, so layoutDone already holds its first value
        // when onMapReady runs.
        fragment.getMapAsync(this)

    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        mapReady = true

        // If layout has not finished, the map is stored and onGlobalLayout forwards it later.
        if (layoutDone) {
            callback.onMapReady(googleMap)
        }
    }

    /**
     * Suppresses lint's API-level check on removeOnGlobalLayoutListener.
     */
    @SuppressLint("NewApi")
    override fun onGlobalLayout() {

        //remove this layout listener
        if (mapView != null) {
            val viewTreeObserver: ViewTreeObserver? = mapView.getViewTreeObserver()
            // The listener removes itself on its first call, so onGlobalLayout runs at most once
            // per helper.
            viewTreeObserver?.removeOnGlobalLayoutListener(this)
        }

        // layout is done
        layoutDone = true

        if (mapReady) {
            // googleMap is set before mapReady becomes true, so the map passed here comes from the
            // earlier onMapReady.
            callback.onMapReady(googleMap)
        }
    }


    /**
     * The callback receives a nullable GoogleMap to match the nullable googleMap field.
     */
    interface MapReadyCallback {
        fun onMapReady(googleMap: GoogleMap?)
    }

}
