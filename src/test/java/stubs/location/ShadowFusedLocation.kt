/*
 * STAND-IN, not app code: Play services' fused location provider, which needs Play services that no host here has.
 * A Robolectric shadow of LocationServices.getFusedLocationProviderClient hands out a client whose last and current
 * location is the device position [ShadowFusedLocation.position] (a test may move it); every other call succeeds
 * with nothing. Used by the transit tests (route search from "your location"); kept small on purpose.
 */
package stubs.location

import android.app.Activity
import android.content.Context
import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.lang.reflect.Proxy

@Implements(LocationServices::class)
class ShadowFusedLocation {
    companion object {
        /** Where the device is: Orchard MRT station by default. */
        @JvmField
        var position: Location = Location("fused").apply { latitude = 1.3040; longitude = 103.8318; accuracy = 10f }

        private val client: FusedLocationProviderClient = Proxy.newProxyInstance(
            FusedLocationProviderClient::class.java.classLoader, arrayOf(FusedLocationProviderClient::class.java)
        ) { _, m, _ ->
            when {
                m.name == "getLastLocation" || m.name == "getCurrentLocation" -> Tasks.forResult(Location(position))
                m.returnType == Task::class.java -> Tasks.forResult(null)
                m.name == "toString" -> "fused location stand-in"
                else -> null
            }
        } as FusedLocationProviderClient

        @JvmStatic @Implementation
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient = client

        @JvmStatic @Implementation
        fun getFusedLocationProviderClient(activity: Activity): FusedLocationProviderClient = client
    }
}
