/*
 * Picasso Target for one gate asset. When its pin image loads, it adds a marker at the asset's
 * position with the description as title, then draws a circle of the asset's radius around it.
 * Placeholder and failure callbacks do nothing, so an asset whose image fails to load gets neither
 * a marker nor a circle.
 */
package app.ui.events

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import androidx.core.content.ContextCompat

import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

import smrt.media.wink.R
import smrt.media.wink.android.activity.WINKGateActivity
import smrt.media.wink.models.WINKGateAssetInfo

/**
 * This class handles the adding of markers on the map and drawing circles around them
 */
class GeofenceMarkerCallback(
    val activity: WINKGateActivity,
    val latLng: LatLng,
    val assetInfo: WINKGateAssetInfo
) : Target {

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
    }

    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
    }

    override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom?) {
        // The bitmap is scaled to a markerDimen square with filtering off, so the aspect ratio is
        // not kept: a 200x100 image becomes markerDimen by markerDimen.
        val resized =
            Bitmap.createScaledBitmap(bitmap, activity.markerDimen, activity.markerDimen, false)

        val markerOptions = MarkerOptions()
            .position(latLng)
            .icon(BitmapDescriptorFactory.fromBitmap(resized))
            .title(assetInfo.pinDesc)

        val marker = activity.mMap.addMarker(markerOptions)

        // addMarker can return null, and the safe call then skips the info window. The map shows
        // one info window at a time, so the most recently loaded pin's window stays open.
        marker?.showInfoWindow()

        // draw an inflated circle around the map marker
        val circleOptions = CircleOptions()
            .center(latLng)
            .radius(assetInfo.radius.toDouble()) // In meters
            .fillColor(ContextCompat.getColor(activity, R.color.colorMapCircleFilled))
            .strokeWidth(2f)
            .strokeColor(Color.TRANSPARENT)

        // The circle is added even when addMarker returned null. It has a 2f transparent stroke,
        // so only the fill colour is visible.
        activity.mMap.addCircle(circleOptions)
    }
}
