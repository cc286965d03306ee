/*
 * Requests periodic location updates from the fused location provider and delivers them as
 * broadcasts to LocationUpdatesBroadcastReceiver. trackingState is a LiveData flag that becomes
 * true once a request has been made. The broadcast PendingIntent is built lazily on the first
 * startLocationUpdates call and reused after that.
 */
package app.location

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import java.util.concurrent.TimeUnit
import smrt.media.wink.utils.location.LocationUpdatesBroadcastReceiver

@SuppressLint("UnspecifiedImmutableFlag")
class LocationUpdatesManager(private val context: Context) {

    val trackingState = MutableLiveData(false)

    private val locationProvider = LocationServices.getFusedLocationProviderClient(context)
    /**
     * Updates are requested every 60 s. fastestInterval limits delivery to one update per 30 s,
     * and maxWaitTime lets the provider batch updates for up to 2 minutes before delivering them.
     */
    private val request = LocationRequest().apply {
        priority = 100
        maxWaitTime = TimeUnit.MINUTES.toMillis(2)
        interval = TimeUnit.SECONDS.toMillis(60)
        fastestInterval = TimeUnit.SECONDS.toMillis(30)
    }

    /** Asks the fused client for the updates above, delivered to LocationUpdatesBroadcastReceiver through [pendingIntent]; needs the location permission. */
    @SuppressLint("MissingPermission")
    fun startLocationUpdates() {
        locationProvider.requestLocationUpdates(request, pendingIntent)
        // Setting value on MutableLiveData must happen on the main thread. Calling
        // startLocationUpdates from another thread throws.
        trackingState.value = true
    }

    /**
     * Using request code 0 with FLAG_UPDATE_CURRENT makes repeated lookups return the same
     * PendingIntent with its extras updated. As a result, a second startLocationUpdates call
     * targets the same broadcast.
     */
    private val pendingIntent by lazy {
        val intent = Intent(context, LocationUpdatesBroadcastReceiver::class.java)
            .apply { action = "smrt.media.wink.action.PROCESS_UPDATES" }

        // From API level S onward, a PendingIntent must declare its mutability. FLAG_MUTABLE lets
        // the location service attach results to the intent before the broadcast is sent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getBroadcast(
                context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )
        } else {
            PendingIntent.getBroadcast(
                context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
    }

    companion object {

        /**
         * Set by LocationRepository.Factory under a lock on this companion. Volatile, so the
         * unlocked first read sees a fully built manager.
         */
        @Volatile
        var instance: LocationUpdatesManager? = null
    }
}
