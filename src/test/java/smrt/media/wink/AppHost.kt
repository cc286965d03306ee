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
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import smrt.media.wink.android.activity.SplashActivity
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import smrt.media.wink.models.UserLoginInfo
import smrt.media.wink.models.UserRegisterData
import smrt.media.wink.utils.ws.WebServices
import stubs.WinkStubServer
import java.io.File
import java.nio.file.Path
import java.time.Duration

/** The host's part that a device would do: start activities the app asks for, run the main looper, read the screen. */
object AppHost {
    /** Starts the launcher with [intent], runs the main looper until it routes, and returns the screen reached. */
    fun launch(intent: Intent): Activity {
        installProviders()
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

    private var providersOf: Context? = null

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
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return activity
    }

    /** The text a person sees: TextViews and Compose text, in drawing order. */
    fun visibleText(activity: Activity): List<String> = mutableListOf<String>().also { collect(activity.window.decorView, it) }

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

    /** Taps the Compose element that shows [text] (or has it as content description), in the screen or a dialog over it. */
    fun tap(text: String) {
        val node = windows().reversed().filterIsInstance<ViewGroup>().flatMap { composeRoots(it) }
            .firstNotNullOfOrNull { find(it.semanticsOwner.rootSemanticsNode, text) }
            ?: throw AssertionError("nothing clickable shows \"$text\" in ${windows().flatMap { visibleText(it) }}")
        node.config[SemanticsActions.OnClick].action!!.invoke()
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

    /** The text a person sees in one window. */
    fun visibleText(root: View): List<String> = mutableListOf<String>().also { collect(root, it) }

    private fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun find(node: SemanticsNode, text: String): SemanticsNode? {
        node.children.forEach { child -> find(child, text)?.let { return it } }
        val shows = node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true ||
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true
        val enabled = !node.config.contains(SemanticsProperties.Disabled)
        return if (shows && enabled && node.config.contains(SemanticsActions.OnClick)) node else null
    }

    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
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

    /** Signs up a new customer with [email] and signs in; returns the customer token sign-in gives. */
    fun newCustomerToken(email: String): String {
        webServices.signUp(UserRegisterData("Ann", "Tan", email, "secret99", "F", "1990-01-01", "", "", "", "91234567", "1", "ann", "")).execute()
        return webServices.getLoginInfo(UserLoginInfo(email, "secret99", "")).execute().body()!!.auth_token
    }
}

/** Play's in-app update needs the Play Store; its own test double stands in (no update available). */
@Implements(AppUpdateManagerFactory::class)
class ShadowAppUpdateManagerFactory {
    companion object {
        @JvmStatic
        @Implementation
        fun create(context: android.content.Context): AppUpdateManager = FakeAppUpdateManager(context)
    }
}
