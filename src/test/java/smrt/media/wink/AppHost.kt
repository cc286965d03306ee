package smrt.media.wink

import android.app.Activity
import android.content.ContentProvider
import android.content.Context
import android.content.pm.PackageManager
import androidx.test.core.app.ApplicationProvider
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.sdk.growthbook.kotlinx.serialization.gbSerialize
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import smrt.media.wink.android.activity.HomeActivity
import smrt.media.wink.android.activity.SplashActivity
import smrt.media.wink.android.activity.UserConsentActivity
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import smrt.media.wink.models.UserLoginInfo
import smrt.media.wink.models.UserRegisterData
import smrt.media.wink.utils.ws.WebServices
import stubs.WinkStubServer
import stubs.maps.MapStandIn
import java.io.File
import java.nio.file.Path
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

/** The host's part that a device would do: start activities the app asks for, run the main looper, read the screen. */
object AppHost {
    /** Starts the launcher with [intent], runs the main looper until it routes, and returns the screen reached. */
    fun launch(intent: Intent): Activity {
        installProviders()
        rearmComposeDispatcher()
        MapStandIn.install(fresh = true)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        var next: Intent? = null
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            next = shadowOf(splash).peekNextStartedActivity()
            if (next != null) break
        }
        val started = shadowOf(splash).nextStartedActivity ?: return splash
        return open(started)
    }

    /** Whether the last [rewardsHome] was asked the customer's consent. */
    var consentShown = false

    /** Signs a new customer in, then from the launcher taps the Compose home's "WINK Play" and agrees to the consent: the rewards home. */
    fun rewardsHome(email: String = "rewards${System.nanoTime()}@example.com", signedIn: Boolean = false): HomeActivity {
        HomeActivity.homeActive = false // as in a new app process
        consentShown = false
        if (!signedIn) StubServer.signInCustomer(email)
        val vital = launch(Intent(Intent.ACTION_MAIN))
        tap("WINK Play")
        val home = open(nextStarted(vital)!!) as HomeActivity
        waitFor { home.isFinishing || home.findViewById<TextView>(R.id.txt_home_points)?.text.let { it != null && it != "0" } }
        var consentRequest = shadowOf(home).nextStartedActivityForResult
        while (consentRequest != null && consentRequest.intent.component?.className != UserConsentActivity::class.java.name) consentRequest = shadowOf(home).nextStartedActivityForResult // system permission dialogs
        if (consentRequest != null) {
            val consent = open(consentRequest.intent)
            check(consent is UserConsentActivity)
            consentShown = true
            consent.findViewById<android.view.View>(R.id.user_consent_btn_agree).performClick()
            shadowOf(home).receiveResult(consentRequest.intent, shadowOf(consent).resultCode, null)
            // the location permission the app then asks for: the user allows it, with the device's location on
            shadowOf(home.application).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
            shadowOf(home.getSystemService(android.location.LocationManager::class.java)).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true)
            waitFor(5) { false }
        }
        while (shadowOf(home).nextStartedActivity != null) Unit // the consent screen and permission dialogs, dealt with above
        return home
    }

    /** Set-up of the tests that move the device (PlayLocation): the stub server up, no position yet, fine location granted,
     *  the geofence service not started (its flag is process-wide, and a test is a new process). */
    fun locationSetUp() {
        StubServer.ensureStarted()
        PlayLocation.reset()
        smrt.media.wink.utils.geofence.GeofenceTransitionsService.started = false
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
            .grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
    }

    private var providersOf: Context? = null
    private var dispatcherOf: Context? = null

    /** Compose's UI dispatcher (AndroidUiDispatcher.Main, which every window's recomposer and the snapshot manager run on)
     *  outlives a test in this JVM. At a test's end Robolectric empties the main looper and the Choreographer's callbacks but
     *  not the dispatcher's "dispatch scheduled" flags, so one pending then is never run and the next test's screens stop after
     *  their first frame. As in a new process, it starts unscheduled: the flags cleared, and what it still holds dispatched again. */
    private fun rearmComposeDispatcher() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        if (dispatcherOf === app) return
        dispatcherOf = app
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        fun field(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }
        synchronized(field("lock").get(dispatcher)) {
            field("scheduledTrampolineDispatch").setBoolean(dispatcher, false)
            field("scheduledFrameDispatch").setBoolean(dispatcher, false)
        }
        dispatcher.dispatch(EmptyCoroutineContext, Runnable {})
    }

    /** As the system does before the app runs: creates the content providers the manifest declares (Firebase's init). */
    fun installProviders() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        if (providersOf === app) return
        providersOf = app
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            // a library singleton that an earlier test in this JVM set up refuses a second start; a device's new process wouldn't
            @Suppress("UNCHECKED_CAST")
            runCatching { Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority) }
        }
    }

    /** Opens the activity an intent names, as the system would, and lets its first frames settle. */
    fun open(intent: Intent): Activity {
        rearmComposeDispatcher()
        MapStandIn.install()
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return activity
    }

    /** The text a person sees: TextViews and Compose text, in drawing order. */
    fun visibleText(activity: Activity): List<String> = mutableListOf<String>().also { collect(activity.window.decorView, it) }

    /** The text a person sees in one window, e.g. a dialog's `window.decorView`. */
    fun visibleText(root: View): List<String> = mutableListOf<String>().also { collect(root, it) }

    /** Taps what shows [text] (TextView, Compose text or content description, an icon's description) in the window of [root], as a finger
     *  would: the nearest clickable holding it. False when nothing there shows it. */
    fun click(root: View, text: String): Boolean {
        if (root.visibility != View.VISIBLE) return false
        if ((root is TextView && root.text.toString() == text) || root.contentDescription?.toString() == text) {
            var v: View? = root
            while (v != null && !v.isClickable) v = v.parent as? View
            return (v ?: root).performClick()
        }
        if (root is ViewRootForTest) {
            val node = find(root.semanticsOwner.unmergedRootSemanticsNode) { n ->
                n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true ||
                    n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true
            }
            var n: SemanticsNode? = node
            while (n != null) {
                n.config.getOrNull(SemanticsActions.OnClick)?.action?.let { it(); return true }
                n = n.parent
            }
        }
        if (root is ViewGroup) for (i in 0 until root.childCount) if (click(root.getChildAt(i), text)) return true
        return false
    }

    /** The Compose roots under [view] (a window's content may hold several). */
    fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Scrolls the screen's vertical lists down, as a thumb would, until [text] shows. */
    fun scrollTo(screen: Activity, text: String): Boolean = waitFor(30) {
        visibleText(screen).contains(text).also { shown ->
            if (!shown) composeRoots(screen.window.decorView).flatMap { scrollables(it.semanticsOwner.unmergedRootSemanticsNode) }
                .forEach { it.config.getOrNull(SemanticsActions.ScrollBy)?.action?.invoke(0f, 400f) }
        }
    }

    /** The nodes under [node] that a finger can scroll (lists, scrolling columns). */
    fun scrollables(node: SemanticsNode): List<SemanticsNode> =
        (if (node.config.contains(SemanticsActions.ScrollBy)) listOf(node) else emptyList()) + node.children.flatMap { scrollables(it) }

    private fun find(node: SemanticsNode, test: (SemanticsNode) -> Boolean): SemanticsNode? =
        if (test(node)) node else node.children.firstNotNullOfOrNull { find(it, test) }

    /** Runs the main looper until [done] holds, up to [seconds] of real time (the server answers in real time). */
    fun waitFor(seconds: Int = 20, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** Waits until GrowthBook's SDK (one for the JVM, as for a process) holds the features the stub serves now, as after an earlier
     *  run of the app, whose splash refreshes them; fails plainly where they never come. */
    fun awaitServedFeatures() {
        val served = java.net.URL("https://cdn.growthbook.io/api/features/YOUR_GROWTHBOOK_CLIENT_KEY").openStream()
            .use { com.google.gson.JsonParser.parseString(String(it.readBytes())).asJsonObject["features"].asJsonObject }
        val growthBook = app.featureflags.RemoteConfig.getGrowthBook()
        fun held() = served.entrySet().all { (key, feature) ->
            growthBook.getFeatures()[key]?.defaultValue?.gbSerialize()?.toString()?.let(com.google.gson.JsonParser::parseString) == feature.asJsonObject["defaultValue"]
        }
        if (!held()) growthBook.refreshCache()
        check(waitFor(30) { held() }) { "GrowthBook's SDK never held the served features $served" }
    }

    /** The message of the app's alert dialog showing now, or null. */
    fun dialogText(): String? =
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.txt_alert_msg)?.text?.toString()

    /** Waits until the app's alert dialog shows (the server answers in real time) and returns its message. */
    fun awaitDialog(): String? { waitFor(10) { dialogText() != null }; return dialogText() }

    /** The next activity [activity] started, running the main looper up to [seconds] of real time (the server answers in real time). */
    fun nextStarted(activity: Activity, seconds: Int = 20): Intent? {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20)
            // permission requests are the system's dialogs, not the app's screens
            while (shadowOf(activity).peekNextStartedActivity()?.component == null && shadowOf(activity).peekNextStartedActivity() != null)
                shadowOf(activity).nextStartedActivity
            shadowOf(activity).peekNextStartedActivity()?.let { return shadowOf(activity).nextStartedActivity }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        return null
    }

    private fun collect(view: View, out: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) out += view.text.toString()
        if (view is ViewRootForTest) collect(view.semanticsOwner.unmergedRootSemanticsNode, out)
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }

    private fun collect(node: SemanticsNode, out: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { if (it.isNotBlank()) out += it.text }
        node.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { out += "[$it]" }
        node.children.forEach { collect(it, out) }
    }

    /** Taps what shows [text] in the newest window showing it (the screen or a dialog over it), then runs the looper. */
    fun tap(text: String) {
        check(windows().reversed().any { click(it, text) }) { "nothing shows \"$text\" in ${windows().flatMap { visibleText(it) }}" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    /** The root views of every window shown (the screens and the dialogs over them), newest last. */
    @Suppress("UNCHECKED_CAST")
    fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        return views.filter { it.isAttachedToWindow && it.visibility == View.VISIBLE }
    }

    /** The text a person sees on [activity]'s screen and in the dialogs over it. */
    fun screenText(activity: Activity): List<String> =
        windows().dropWhile { it !== activity.window.decorView }.flatMap { visibleText(it) }

    /** Draws the screen as the display would (Compose lays out what changed, e.g. a list's new rows, when it draws). */
    fun drawn(activity: Activity): Bitmap {
        val root = activity.window.decorView
        return Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
    }

    fun screenshot(activity: Activity, file: File) {
        val bitmap = drawn(activity)
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

/** Starts the stub server (stubs/) once for the whole JVM: Robolectric may load this class in several sandboxes. */
object StubServer {
    fun ensureStarted() {
        synchronized(System.getProperties()) {
            if (System.getProperty("wink.stub.started") == null) {
                WinkStubServer.start(Path.of(System.getProperty("user.dir")))
                System.setProperty("wink.stub.started", "true")
            }
        }
    }

    /** The app's WebServices interface, for setting up accounts on the stub as a person would. */
    val webServices: WebServices by lazy {
        Retrofit.Builder().baseUrl("https://webservices.app.example/").addConverterFactory(GsonConverterFactory.create())
            .build().create(WebServices::class.java)
    }

    /**
     * Signs up a new customer with [email] (or takes its [token]) and stores the session as the app's sign-in does (SessionMutationService.fetchSession):
     * the customer token and email in the preferences and the token in the session DataStore. Returns the token.
     */
    fun signInCustomer(email: String, token: String = newCustomerToken(email)): String {
        val application = ApplicationProvider.getApplicationContext<smrt.media.wink.WINKApplication>()
        application.getSharedPreferences(application.getString(R.string.preference_key), Context.MODE_PRIVATE).edit()
            .putString(application.getString(R.string.preference_file_customer_token_key), token)
            .putString(application.getString(R.string.preference_file_email_key), email).commit()
        val component = application.componentManager.generatedComponent() as app.injection.AppComponent
        kotlinx.coroutines.runBlocking {
            app.injection.AppComponent.createRepositoryDeps(component).preferencesStore.updateSession(authToken = token, email = email)
        }
        return token
    }

    /** Posts a JSON body to one of the stub's /_stub/ controls (stubs/README.md). */
    fun control(path: String, json: String) {
        val c = java.net.URL("https://api.app.example/_stub/$path").openConnection() as java.net.HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write(json.toByteArray()) }
        check(c.responseCode == 200) { "stub control $path: ${c.responseCode}" }
        c.disconnect()
    }

    /** The stub's state (GET /_stub/state): accounts, vouchers, messages, ad events... */
    fun state(): com.google.gson.JsonObject =
        java.net.URL("https://api.app.example/_stub/state").openStream().use { com.google.gson.JsonParser.parseString(String(it.readBytes())).asJsonObject }

    /** One account of the stub's state: points, history, device tokens... */
    fun account(email: String): com.google.gson.JsonObject =
        state()["accounts"].asJsonArray.map { it.asJsonObject }.first { it["email"].asString == email }

    /** Signs up a new customer with [email] and signs in; returns the customer token sign-in gives. */
    fun newCustomerToken(email: String): String {
        webServices.signUp(UserRegisterData("Ann", "Tan", email, "secret99", "F", "1990-01-01", "", "", "", "91234567", "1", "ann", "")).execute()
        return webServices.getLoginInfo(UserLoginInfo(email, "secret99", "")).execute().body()!!.auth_token
    }

    /** A customer's eVoucher: [verificationCode] is set once the customer picked a branch for it. */
    class Voucher(val token: String, val id: Int, val uuid: String, val value: String, val verificationCode: String = "")

    /** A new customer converts the sign-up points to WINKs at Kopi Corner and the WINKs to an eVoucher (job D13's calls). */
    fun newVoucher(email: String): Voucher {
        val token = newCustomerToken(email)
        webServices.convertPointToWINK(smrt.media.wink.models.RequestConvertPointToWink(201, 201, token, "100")).execute()
        val v = webServices.convertWINKToEVoucher(smrt.media.wink.models.RequestConvertWinkToEVoucher(token).apply { wink_total_to_redeem = 10 }).execute().body()!!.voucher
        return Voucher(token, v.id, v.uuid, v.value)
    }

    /** As [newVoucher], then the customer picks branch [branchCode] for it, which gives the code shown to staff. */
    fun newVoucherAtBranch(email: String, branchCode: Int): Voucher {
        val v = newVoucher(email)
        val r = webServices.verifyEVoucherRedemption(smrt.media.wink.models.RequesteVoucherRedemption(v.token, branchCode, v.id)).execute().body()!!
        return Voucher(v.token, v.id, v.uuid, v.value, r.voucher_verification.uuid)
    }
}
