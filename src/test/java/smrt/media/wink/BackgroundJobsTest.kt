/*
 * Starts the push, push token, gate geofencing, gate asset and location logging paths the way the
 * system would, by creating services, delivering broadcasts and opening launcher intents, then
 * checks their effects. Effects are read from posted notifications, the stub server's account
 * state and the Room databases. Room is queried through offMain on a worker thread, and
 * asynchronous results are polled with AppHost.waitFor. Some tests reset process-wide state first:
 * the WorkManager singletons, HomeActivity.homeActive and the process name.
 */
package smrt.media.wink

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.BatteryManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import app.injection.AppComponent
import app.injection.BaseWinkApplication
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import smrt.media.wink.android.activity.HomeActivity
import smrt.media.wink.android.activity.eVouchersListActivity
import smrt.media.wink.utils.MyFirebaseMessagingService
import smrt.media.wink.utils.geofence.GeofenceBroadcastReceiver
import smrt.media.wink.utils.geofence.GeofenceTransitionsService
import smrt.media.wink.utils.location.data.db.MyLocationDatabase
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** Jobs H1-H5: push, push token, WINK Gate geofencing, gate assets and the location log, started as the system starts them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowAppUpdateManagerFactory::class, ShadowLocationServices::class, ShadowRetrofitPlatform::class])
class BackgroundJobsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val prefs get() = context.getSharedPreferences(context.getString(R.string.preference_key), Context.MODE_PRIVATE)
    /**
     * A getter, so every read returns the notifications posted so far.
     */
    private val notifications get() = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications

    @Before
    fun setUp() = AppHost.locationSetUp()

    /**
     * Runs block on a fresh single-thread executor and blocks until it returns or throws. Room
     * queries need this because Room refuses them on the main thread by default.
     */
    private fun <T> offMain(block: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable { block() }).get()

    /**
     * Reaches the gate DAO through the application's generated component; the cast fails if the
     * application is not a BaseWinkApplication.
     */
    private val gateDao get() = ((context as BaseWinkApplication).generatedComponent() as AppComponent).provideGatesDao().database.gateDao()

    /**
     * Reads one extra from the notification as a string; an absent key gives the text "null".
     */
    private fun Notification.text(key: String) = extras.getCharSequence(key).toString()

    @Test
    fun aPushIsShownAndItsTapOpensThePageItNames() { // H1
        StubServer.signInCustomer("push${System.nanoTime()}@example.com")
        // The data keys title, message and page are what the service turns into the notification
        // and the page its tap opens.
        val message = RemoteMessage.Builder("wink@fcm.googleapis.com")
            .addData("title", "New eVoucher").addData("message", "Your Kopi Corner eVoucher is ready.").addData("page", "eVoucher").build()

        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onMessageReceived(message)

        val shown = notifications.single()
        assertEquals("New eVoucher", shown.text(Notification.EXTRA_TITLE))
        assertEquals("Your Kopi Corner eVoucher is ready.", shown.text(Notification.EXTRA_TEXT))
        // The notification's content intent is a PendingIntent; its saved intent is launched the
        // way a tap would.
        val tapped = shadowOf(shown.contentIntent).savedIntent
        assertTrue(AppHost.launch(tapped) is eVouchersListActivity)
    }

    @Test
    fun aNewPushTokenIsStoredAndRegisteredForTheSignedInAccount() { // H2
        val email = "token${System.nanoTime()}@example.com"
        StubServer.signInCustomer(email)

        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onNewToken("fcm-token-7f3a")

        assertEquals("fcm-token-7f3a", prefs.getString(context.getString(R.string.preference_file_device_token_key), null))
        // Storing the token is synchronous, but registering it for the account is a web call, so
        // the test polls the account's device_tokens.
        assertTrue(AppHost.waitFor { StubServer.account(email)["device_tokens"].asJsonArray.any { it.asString == "fcm-token-7f3a" } })
    }

    @Test
    fun gateAssetsAreCachedInRoomAndTheRemoveGatesWorkerClearsThemOnceTheServerCountsNone() { // H4
        // a new process, as on a device: no WorkManager set up yet (an earlier test's application had one), the process named
        // after the package (the package manager's default)
        listOf("sDefaultInstance", "sDelegatedInstance").forEach { WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null) }
        context.applicationInfo.processName = context.packageName
        StubServer.signInCustomer("gates${System.nanoTime()}@example.com")
        val vital = AppHost.launch(Intent(Intent.ACTION_MAIN))
        // containsAll accepts extra rows, so only the seed assets 501 and 502 have to arrive.
        assertTrue(AppHost.waitFor { offMain { gateDao.getAll() }.map { it.assetId }.containsAll(listOf(501, 502)) })
        // the device as WorkManager reads it: on a validated network, battery not low
        context.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
            .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING))
        val network = context.getSystemService(ConnectivityManager::class.java)
        // Both the legacy NetworkInfo and NetworkCapabilities are set, so whichever one
        // WorkManager reads finds a connected, validated network.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance().apply {
            shadowOf(this).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(this).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        StubServer.control("gates", """{"active":false}""") // the WINK+ Gate campaign has ended on the server
        // finally turns the gate campaign back on, so later tests still get gates even if this one
        // fails.
        try {
            // the rewards home (WINK Play) asks the server's gate count; none there: GateVerifyCallback enqueues the remove-gates worker
            HomeActivity.homeActive = false
            // Clicking WINK Play queues the rewards home; opening it lets that screen ask for the
            // gate count.
            assertTrue(AppHost.click(vital.window.decorView, "WINK Play"))
            AppHost.open(AppHost.nextStarted(vital)!!)

            // A longer wait than elsewhere: the worker runs only once WorkManager has checked its
            // constraints against the battery and network state set above.
            assertTrue(AppHost.waitFor(30) { offMain { gateDao.getAll() }.isEmpty() })
        } finally {
            StubServer.control("gates", """{"active":true}""")
        }
    }

    @Test
    fun enteringASeedGateVerifiesTheHitOnTheStubAndNotifies() { // H3
        val email = "gatehit${System.nanoTime()}@example.com"
        StubServer.signInCustomer(email)
        AppHost.launch(Intent(Intent.ACTION_MAIN))
        assertTrue(AppHost.waitFor { offMain { gateDao.getAll() }.isNotEmpty() })
        val pointsBefore = StubServer.account(email)["points"].asInt

        // the service's restart broadcast, as the system delivers it to the receiver; the receiver starts the service
        GeofenceBroadcastReceiver().onReceive(context, Intent("ACTION_START").setClass(context, GeofenceBroadcastReceiver::class.java))
        // Pops started services until the geofence service's start turns up. first throws if the
        // queue runs out before one matches.
        val start = generateSequence { shadowOf(context as Application).nextStartedService }
            .first { it.component?.className == GeofenceTransitionsService::class.java.name }
        // Runs onStartCommand with the receiver's intent (flags 0, start id 1).
        val service = Robolectric.buildService(GeofenceTransitionsService::class.java, start).create().startCommand(0, 1).get()
        // Waits for the service to load its assets; moving before that would cross no known gate.
        assertTrue(AppHost.waitFor { service.assets.isNotEmpty() })
        PlayLocation.moveTo(1.333207, 103.742308) // the Jurong East gate (501)

        assertTrue(AppHost.waitFor { notifications.isNotEmpty() })
        assertEquals("WINK+ Gate", notifications[0].text(Notification.EXTRA_TITLE))
        assertEquals("You passed the Jurong East WINK+ Gate!", notifications[0].text(Notification.EXTRA_TEXT))
        val account = StubServer.account(email)
        // Passing the gate adds 10 points and a history entry on the stub account.
        assertEquals(pointsBefore + 10, account["points"].asInt)
        assertTrue(account["history"].toString().contains("WINK+ Gate: Jurong East"))
    }

    @Test
    fun positionsTheDeviceReportsOnceLocationIsAgreedAndAllowedAreLoggedInRoom() { // H5
        StubServer.signInCustomer("track${System.nanoTime()}@example.com")
        HomeActivity.homeActive = false // as in a new app process
        // the location disclosure was agreed and location allowed (the consent the rewards home asks for)
        shadowOf(context as Application).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        val vital = AppHost.launch(Intent(Intent.ACTION_MAIN))
        assertTrue(AppHost.click(vital.window.decorView, "WINK Play"))
        AppHost.open(AppHost.nextStarted(vital)!!)

        PlayLocation.moveTo(1.3521, 103.8198)

        // The database instance may not exist yet; a null instance makes the check false, so the
        // test polls until exactly one position row is stored.
        assertTrue(AppHost.waitFor { MyLocationDatabase.instance?.let { db -> offMain { db.locationDao().count() } } == 1 })
        val row = offMain {
            MyLocationDatabase.instance!!.query("SELECT latitude, longitude FROM my_location_table", null).use { it.moveToFirst(); it.getDouble(0) to it.getDouble(1) }
        }
        // Pair equality compares the doubles exactly, so the stored row must match the reported
        // position exactly.
        assertEquals(1.3521 to 103.8198, row)
    }
}
