/*
 * Acts as a Picasso target for a pin image: once the bitmap arrives, it adds a marker with that
 * image and a filled circle to HomeFragment's map at the given position. Preparing and failed
 * loads do nothing, so a pin whose image fails to load is never drawn.
 */
package app.wink.ui

import android.graphics.Bitmap
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.squareup.picasso.Target as BitmapLoadListener
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import smrt.media.wink.R
import smrt.media.wink.models.WINKGateAssetInfo

class PinMarkerCallback(private val fragment: HomeFragment,
                        private val position: LatLng?,
                        private val assetInfo: WINKGateAssetInfo)
    : BitmapLoadListener {

    override fun onPrepareLoad(placeHolderDrawable: android.graphics.drawable.Drawable?) {
        // Do nothing
    }

    override fun onBitmapLoaded(bitmap: Bitmap, from: com.squareup.picasso.Picasso.LoadedFrom) {
        // Skips drawing once the fragment is detached, and so keeps requireContext below from
        // throwing.
        if (fragment.isAdded) {
            // mapZoom is used as both the width and the height in pixels, so a value of 64 gives a
            // 64×64 icon, scaled without filtering.
            val markerSize = HomeFragment.mapZoom
            val bitmapScaled = Bitmap.createScaledBitmap(bitmap, markerSize, markerSize, false)

            // Make marker icon.
            val markerOptions = MarkerOptions()
            // A null position throws inside the load callback, before anything is added to the
            // map.
            if (position == null)
                throw IllegalArgumentException("latlng cannot be null - a position is required.")
            markerOptions.position(position)
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmapScaled))
            markerOptions.title(assetInfo.pinDesc)
            // With no map, it returns before adding either the marker or the circle.
            val googleMap = fragment.mMap ?: return
            googleMap.addMarker(markerOptions)

            // Plot circle on map.
            val circleOptions = CircleOptions()
            circleOptions.center(position)
            // The radius is given to Google Maps in meters.
            circleOptions.radius(assetInfo.radius.toDouble())
            circleOptions.fillColor(ContextCompat.getColor(fragment.requireContext(), R.color.colorMapCircleFilled))
            // The stroke is transparent, so the 2-pixel width below draws no visible outline.
            circleOptions.strokeColor(Color.TRANSPARENT)
            circleOptions.strokeWidth(2f)
            googleMap.addCircle(circleOptions)
        }
    }

    override fun onBitmapFailed(e: Exception, errorDrawable: android.graphics.drawable.Drawable?) {
        // Do nothing
    }
}
