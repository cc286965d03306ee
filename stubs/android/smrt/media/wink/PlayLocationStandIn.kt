package smrt.media.wink

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.app.PendingIntent
import android.location.Location
import android.os.Handler
import android.os.Looper
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStates
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Tasks
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.lang.reflect.Proxy
import java.util.concurrent.Executor

/**
 * STAND-IN (not app code) for Play services' location (there are no Play services on this host): the fused
 * location client and the settings client that `LocationServices` hands out. The device's position is what a
 * test sets with [PlayLocation.moveTo]; the fused client answers last/current location with it and hands it to
 * every location callback and PendingIntent the app has registered, as Play services would (a PendingIntent's intent
 * gets a LocationResult in its extras); the settings check always succeeds
 * (location on). Geofence transitions of the app (WINK Gates) come from these location fixes.
 */
@Implements(LocationServices::class)
class ShadowLocationServices {
    companion object {
        @JvmStatic @Implementation
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient = PlayLocation.fused

        @JvmStatic @Implementation
        fun getFusedLocationProviderClient(activity: Activity): FusedLocationProviderClient = PlayLocation.fused

        @JvmStatic @Implementation
        fun getSettingsClient(context: Context): SettingsClient = PlayLocation.settings

        @JvmStatic @Implementation
        fun getSettingsClient(activity: Activity): SettingsClient = PlayLocation.settings
    }
}

/** The device's position and the location callbacks and PendingIntents the app registered with the fused client. */
object PlayLocation {
    var position: Location? = null
    private val callbacks = LinkedHashMap<LocationCallback, Executor>()
    private val pendingIntents = LinkedHashSet<PendingIntent>()

    /** Forgets the position and the callbacks (a new device). */
    fun reset() {
        position = null
        callbacks.clear()
        pendingIntents.clear()
    }

    /** The device is now at [lat],[lng]: registered callbacks get the fix, as Play services deliver it. */
    fun moveTo(lat: Double, lng: Double) {
        val fix = Location("fused").apply {
            latitude = lat; longitude = lng; accuracy = 5f; time = System.currentTimeMillis()
        }
        position = fix
        callbacks.forEach { (callback, executor) -> executor.execute { callback.onLocationResult(LocationResult.create(listOf(fix))) } }
        pendingIntents.forEach { it.send(RuntimeEnvironment.getApplication(), 0, resultIntent(Intent(), listOf(fix))) }
    }

    /** [intent] with [fixes] put in as Play services put a location result into a PendingIntent's intent. */
    fun resultIntent(intent: Intent, fixes: List<Location>): Intent =
        intent.putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT", LocationResult.create(fixes))

    val fused: FusedLocationProviderClient = Proxy.newProxyInstance(
        PlayLocation::class.java.classLoader, arrayOf(FusedLocationProviderClient::class.java)
    ) { proxy, method, args ->
        when (method.name) {
            "getLastLocation", "getCurrentLocation" -> Tasks.forResult(position)
            "requestLocationUpdates" -> {
                (args.firstOrNull { it is PendingIntent } as PendingIntent?)?.let { pendingIntents += it }
                val callback = args.firstOrNull { it is LocationCallback } as LocationCallback?
                if (callback != null) {
                    val looper = args.firstOrNull { it is Looper } as Looper?
                    callbacks[callback] = (args.firstOrNull { it is Executor } as Executor?)
                        ?: Handler(looper ?: Looper.getMainLooper()).let { h -> Executor { h.post(it) } }
                }
                Tasks.forResult<Void>(null)
            }
            "removeLocationUpdates" -> { callbacks.remove(args[0]); pendingIntents.remove(args[0]); Tasks.forResult<Void>(null) }
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args[0]
            "toString" -> "PlayLocation.fused"
            else -> Tasks.forResult<Any>(null)
        }
    } as FusedLocationProviderClient

    val settings: SettingsClient = Proxy.newProxyInstance(
        PlayLocation::class.java.classLoader, arrayOf(SettingsClient::class.java)
    ) { proxy, method, args ->
        when (method.name) {
            "checkLocationSettings" -> Tasks.forResult(
                LocationSettingsResponse(LocationSettingsResult(Status.RESULT_SUCCESS, LocationSettingsStates(true, true, true, true, true, true)))
            )
            "isGoogleLocationAccuracyEnabled" -> Tasks.forResult(true)
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args[0]
            "toString" -> "PlayLocation.settings"
            else -> Tasks.forResult<Any>(null)
        }
    } as SettingsClient
}
