/*
 * Background service that, on a start command, asks for high-accuracy location updates every 4
 * seconds and observes the repository's gate assets, handing results to geofence helper classes
 * that call back into the companion functions. The companion shares the running instance and a
 * started flag with those helpers. onAddressResolved caches the readable current address,
 * observeAsset watches one gate's database row, and verifyGate posts a gate-hit request carrying
 * the customer token and that address. Injection in onCreate must come before any use of
 * gatesRepository. A restart command stops the service and re-triggers the start through
 * GeofenceBroadcastReceiver; a stop command only stops it.
 */
package smrt.media.wink.utils.geofence

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.Address
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import androidx.core.content.ContextCompat
import app.gates.repository.GatesRepository
import geofence.AssetUpdateCheck
import androidx.lifecycle.LifecycleService
import geofence.GeofenceAssetListHandler
import geofence.GeofenceHitCallback
import geofence.GeofenceInjector
import dagger.hilt.android.internal.managers.ServiceComponentManager
import geofence.GeofenceLocationCallback
import geofence.GeofenceRegistrationListener
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import smrt.media.wink.WINKApplication
import smrt.media.wink.R
import smrt.media.wink.models.RequestVerifyWINKGateHit
import smrt.media.wink.models.WINKGateAssetInfo
import smrt.media.wink.utils.ws.WebServices
import java.util.ArrayList
import java.util.Date

/**
 * Background service that requests location updates and verifies WINK gate hits.
 */
class GeofenceTransitionsService : LifecycleService() {

    /**
     * instance is cleared in onDestroy only while it still points to the dying service, so a newer
     * instance created first is not wiped.
     */
    companion object {
        var instance: GeofenceTransitionsService? = null
        var started = false

        /**
         * Joins every line of the first address with newlines; an empty list leaves the cached
         * address unchanged.
         */
        @JvmStatic
        fun onAddressResolved(service: GeofenceTransitionsService, address : List<Address>) {
            if (address.isNotEmpty()){
                val tempAddress =  address[0]

                val tempString = (0..tempAddress.maxAddressLineIndex)
                    .map { tempAddress.getAddressLine(it) }
                    .joinToString("\n")

                service.currentAddress = tempString
                service.mApplication.stringValue = tempString

                // Persists at most once per 120000 ms: with a last save at 1,000,000, a result at
                // 1,100,000 is skipped (980,000 is not greater) and one at 1,130,000 is written;
                // onCreate resets the stamp to 0 so the first address is saved.
                val lastTime = Date(service.preferences.getLong("KEY_LAST_ADDRESS", 0)).time
                val currentTime = Date().time
                if (currentTime - 120000 > lastTime) {
                    service.preferences.edit().putString("USER_LAST_LOCATION_ADDRESS", service.currentAddress).apply()
                    service.preferences.edit().putLong("KEY_LAST_ADDRESS", Date().time).apply()
                }
            }
        }

        @JvmStatic
        fun observeAsset(service: GeofenceTransitionsService, asset: WINKGateAssetInfo)
        {
            // Observed with the service as lifecycle owner, so the observation ends when the
            // service is destroyed.
            val record = service.gatesRepository.database.gateDao().observeGateByAssetId(asset.assetId)

            record.observe(service, AssetUpdateCheck(service, asset))
        }

        @JvmStatic
        fun verifyGate(service: GeofenceTransitionsService,asset: WINKGateAssetInfo)
        {
            // Prefers the address text held by the application, set in onAddressResolved, over
            // this service's field.
            service.mApplication?.let{
                service.currentAddress = it.stringValue
            }
            // A missing customer token is sent as an empty string.
            val user_token = service.preferences.getString(service.getString(R.string.preference_file_customer_token_key), "").toString()

            service.webServices.verifyWINKGateHit(RequestVerifyWINKGateHit(user_token,asset.assetId, service.currentAddress)).enqueue(
                GeofenceHitCallback(service, asset))
        }
    }

    lateinit var mApplication: WINKApplication
    var enabled = false
    lateinit var gatesRepository: GatesRepository
    var currentAddress = ""

    private val serviceHelper : GeofenceLocationCallback by lazy { GeofenceLocationCallback(this) }
    val assets=ArrayList<WINKGateAssetInfo>()
    private val geofencingClient : FusedLocationProviderClient by lazy { LocationServices.getFusedLocationProviderClient(this) }

    /**
     * Same preferences file the push service writes the customer and device tokens into.
     */
    val preferences: SharedPreferences by lazy { getSharedPreferences(
            getString(R.string.preference_key), Context.MODE_PRIVATE
    ) }

    /**
     * Separate client with Gson conversion only, without the custom call adapter.
     */
    private val webServices : WebServices by lazy {
        val builder = Retrofit.Builder()
        builder.addConverterFactory(GsonConverterFactory.create())
        builder.baseUrl(
            "https://api.service.example/"
        ).build().create(
            WebServices::class.java
        ) as WebServices
    }
    /**
     * Lazy so gatesRepository, injected in onCreate, is first read when the start command observes
     * it.
     */
    private val gatesLiveData by lazy {
        gatesRepository.assets
    }

    override fun onCreate() {
        // As the service's Hilt base did: the service component fills gatesRepository before anything reads it.
        (ServiceComponentManager(this).generatedComponent() as GeofenceInjector).injectGeofenceTransitionsService(this)
        super.onCreate()
        instance =  this
        mApplication=getApplication() as WINKApplication
        // Zeroing the stamp makes the first resolved address after creation pass the two-minute
        // check.
        preferences.edit().putLong("KEY_LAST_ADDRESS", 0).apply()
    }

    /**
     * Stops location delivery to the callback before the lifecycle ends.
     */
    override fun onDestroy() {
        geofencingClient.removeLocationUpdates(serviceHelper)
        started = false
        if (instance === this) instance = null
        super.onDestroy()
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            if (intent.getAction() == "ACTION_START" && !started)
            {
                var rq = LocationRequest.create()
                rq.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                rq.setInterval(4000)
                rq.setFastestInterval(4000)

                var requestlist= ArrayList<LocationRequest>()
                requestlist.add(rq)
                var findLocation = false
                if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    ==PackageManager.PERMISSION_GRANTED)
                {
                    findLocation = true

                }

                // The settings check runs whether or not permission was granted. The completion
                // listener receives that result.
                LocationServices.getSettingsClient(this).checkLocationSettings(LocationSettingsRequest.Builder().addAllLocationRequests(requestlist).build())
                    .addOnSuccessListener { }.addOnCompleteListener(
                        GeofenceRegistrationListener(findLocation))
                // Updates are delivered on the main looper and only requested when fine location
                // permission is held.
                if (findLocation) {
                    geofencingClient.requestLocationUpdates(rq, serviceHelper,
                            Looper.getMainLooper())
                }
                // The service is the lifecycle owner, so the asset observer is dropped on destroy.
                gatesLiveData.observe(this, GeofenceAssetListHandler(this))
            }
            // A separate check, not chained to the start branch; it stops this service and then
            // sends an explicit broadcast to GeofenceBroadcastReceiver, which starts it again with
            // ACTION_START.
            if (intent.getAction() == "ACTION_RESTART")
            {
                started = false
                geofencingClient.removeLocationUpdates(serviceHelper)
                stopForeground(STOP_FOREGROUND_REMOVE)
                stopSelf()
                val broadcastIntent = Intent()
                broadcastIntent.setAction("ACTION_START")
                broadcastIntent.setClass(this, GeofenceBroadcastReceiver::class.java)
                this.sendBroadcast(broadcastIntent)

            }
            else if(intent.getAction() == "ACTION_STOP") {
                started = false
                geofencingClient.removeLocationUpdates(serviceHelper)
                stopForeground(STOP_FOREGROUND_REMOVE)
                stopSelf()
            }
        }
        // Intents with a null or unknown action fall through to the base class result unchanged.
        return super.onStartCommand(intent, flags, startId)
    }
}
