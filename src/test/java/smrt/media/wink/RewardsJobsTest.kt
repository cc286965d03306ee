package smrt.media.wink

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import smrt.media.wink.android.activity.HomeActivity
import smrt.media.wink.android.activity.UserConsentActivity
import java.time.Duration
import android.Manifest
import android.location.LocationManager
import java.net.HttpURLConnection
import java.net.URL
import android.view.View
import android.webkit.WebView
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadow.api.Shadow
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView
import smrt.media.wink.android.activity.BannerWebViewActivity
import smrt.media.wink.android.activity.MaintenanceActivity
import smrt.media.wink.android.activity.OnlinePartnerActivity
import smrt.media.wink.android.activity.RedemptionIndustryActivity
import smrt.media.wink.android.activity.WINKEvoucherRdpActivity
import smrt.media.wink.android.activity.WINKPlayActivity

/** Jobs D1-D15: the rewards home (HomeActivity) reached from the Compose home's WINK Play button, and the screens it leads to. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowAppUpdateManagerFactory::class, ShadowRetrofitPlatform::class, ShadowPostingWebView::class])
class RewardsJobsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val prefs get() = context.getSharedPreferences(context.getString(R.string.preference_key), Context.MODE_PRIVATE)

    @Before
    fun startServer() {
        StubServer.ensureStarted()
        HomeActivity.homeActive = false // as in a new app process
    }

    private var consentShown = false

    private fun idle(ms: Long = 2000) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Signs a new customer in, then from the launcher taps the Compose home's "WINK Play" and agrees to the consent: the rewards home. */
    private fun rewardsHome(email: String = "rewards${System.nanoTime()}@example.com"): HomeActivity {
        StubServer.signInCustomer(email)
        val vital = AppHost.launch(Intent(Intent.ACTION_MAIN))
        AppHost.clickText(vital, "WINK Play")
        val next = AppHost.nextStarted(vital)!!
        val home = AppHost.open(next) as HomeActivity
        AppHost.waitFor { home.isFinishing || home.findViewById<TextView>(R.id.txt_home_points)?.text.let { it != null && it != "0" } }
        var consentRequest = shadowOf(home).nextStartedActivityForResult
        while (consentRequest != null && consentRequest.intent.component?.className != UserConsentActivity::class.java.name) consentRequest = shadowOf(home).nextStartedActivityForResult // system permission dialogs
        if (consentRequest != null) {
            val consent = AppHost.open(consentRequest.intent)
            assertTrue(consent is UserConsentActivity)
            consentShown = true
            consent.findViewById<android.view.View>(R.id.user_consent_btn_agree).performClick()
            shadowOf(home).receiveResult(consentRequest.intent, shadowOf(consent).resultCode, null)
            // the location permission the app then asks for: the user allows it, with the device's location on
            shadowOf(home.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            shadowOf(home.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            AppHost.waitFor(5) { false }
        }
        while (shadowOf(home).nextStartedActivity != null) Unit // the consent screen and permission dialogs, dealt with above
        return home
    }

    /** The stub's account for [email] as GET /_stub/state shows it. */
    private fun account(email: String): JsonObject = stub("GET", "_stub/state", null).getAsJsonArray("accounts")
        .map { it.asJsonObject }.first { it.get("email").asString == email }

    private fun stub(method: String, path: String, body: String?): JsonObject {
        val c = URL("https://webservices.example/$path").openConnection() as HttpURLConnection
        c.requestMethod = method
        if (body != null) { c.doOutput = true; c.setRequestProperty("Content-Type", "application/json"); c.outputStream.use { it.write(body.toByteArray()) } }
        return c.inputStream.use { JsonParser.parseString(it.readBytes().decodeToString()).asJsonObject }
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** Taps the view [id] of [from] and opens the screen the app starts. */
    private fun tapOpen(from: Activity, id: Int): Activity {
        from.findViewById<View>(id).performClick()
        return AppHost.open(AppHost.nextStarted(from)!!).also { AppHost.waitFor(3) { false } }
    }

    @Test
    fun d1RewardsHomeFromTheComposeHomeAsksConsentOnceAndShowsTheHomeFragment() { // D1
        val email = "rewards${System.nanoTime()}@example.com"
        val home = rewardsHome(email)

        assertTrue(consentShown)
        assertTrue(home.supportFragmentManager.findFragmentByTag("homeFragment")!!.isResumed)
        assertEquals(account(email).get("points").asString, text(home, R.id.txt_home_points))
    }

    @Test
    fun d1WithTheStubInMaintenanceTheRewardsHomeOpensTheMaintenanceScreen() { // D1 rule
        stub("POST", "_stub/maintenance", """{"on":true}""")
        try {
            StubServer.signInCustomer("maint${System.nanoTime()}@example.com")
            val vital = AppHost.launch(Intent(Intent.ACTION_MAIN))
            AppHost.clickText(vital, "WINK Play")
            val home = AppHost.open(AppHost.nextStarted(vital)!!)
            assertEquals(MaintenanceActivity::class.java.name, AppHost.nextStarted(home)!!.component!!.className)
            assertTrue(home.isFinishing)
        } finally {
            stub("POST", "_stub/maintenance", """{"on":false}""")
        }
    }

    @Test
    fun d2DashboardShowsTheAccountsNumbersAndItsTilesOpenTheirScreens() { // D2
        val email = "dash${System.nanoTime()}@example.com"
        val home = rewardsHome(email)
        val acct = account(email)

        assertEquals(acct.get("points").asString, text(home, R.id.txt_home_points))
        assertEquals("0.00", text(home, R.id.txt_home_redeemedamount))
        assertEquals("3", text(home, R.id.txt_home_wink_play))
        assertEquals("5", text(home, R.id.txt_home_wink_treats))
        assertEquals(RedemptionIndustryActivity::class.java, tapOpen(home, R.id.home_points_container).javaClass)
        assertEquals(WINKEvoucherRdpActivity::class.java, tapOpen(home, R.id.container_home_get_winks).javaClass)
    }

    @Test
    fun d3PromoBannerFromTheStubOpensTheBannerPage() { // D3
        val home = rewardsHome()
        val pager = home.findViewById<ViewPager>(R.id.vi_pager)
        assertEquals(2, pager.adapter!!.count)

        val page = pager.getChildAt(pager.currentItem)
        page.performClick()
        val banner = AppHost.open(AppHost.nextStarted(home)!!)

        assertTrue(banner is BannerWebViewActivity)
        assertEquals("https://www.rewards-app.example/promo/double-points", banner.intent.getStringExtra("URL_NAME"))
    }

    @Test
    fun d5d6WinkPlayIsAuthorisedAndLoadsThePlayPageWithTheToken() { // D5, D6
        val home = rewardsHome()
        val play = tapOpen(home, R.id.container_home_wink_play)

        assertTrue(play is WINKPlayActivity)
        val web = Shadow.extract<ShadowPostingWebView>(play.findViewById<WebView>(R.id.webview_wink_play))
        assertTrue(AppHost.waitFor { web.lastLoadedUrl != null })
        assertEquals("https://rewards-app.example/play", web.lastLoadedUrl)
        assertTrue(web.postedData!!.decodeToString().startsWith("customer_token_id=" + prefs.getString(context.getString(R.string.preference_file_customer_token_key), "")))
    }

    @Test
    fun d5ALockedAccountGetsTheSessionDialogInsteadOfPlay() { // D5 rule
        val email = "locked${System.nanoTime()}@example.com"
        val home = rewardsHome(email)
        stub("POST", "_stub/account_status", """{"email":"$email","locked":true,"message":"Your account is locked."}""")

        home.findViewById<View>(R.id.container_home_wink_play).performClick()
        AppHost.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }

        assertEquals(null, shadowOf(home).nextStartedActivity)
        assertEquals("Your account is locked.", shadowOf(ShadowDialog.getLatestDialog() as android.app.AlertDialog).message.toString())
    }

    @Test
    fun d7WinkTreatsLoadsTheTreatsPage() { // D7
        val home = rewardsHome()
        val treats = tapOpen(home, R.id.container_home_wink_treats)

        assertTrue(treats is OnlinePartnerActivity)
        val web = Shadow.extract<ShadowPostingWebView>(treats.findViewById<WebView>(R.id.webview_online_partner))
        assertTrue(AppHost.waitFor { web.lastLoadedUrl != null })
        assertEquals("https://rewards-app.example/treats", web.lastLoadedUrl)
    }
}

/**
 * Stand-in for the WebView's engine (none runs under Robolectric): a page the app posts to is kept as the loaded URL,
 * with the form data it posted.
 */
@Implements(WebView::class)
class ShadowPostingWebView : ShadowWebView() {
    var postedData: ByteArray? = null

    @Implementation
    fun postUrl(url: String, postData: ByteArray) {
        postedData = postData
        loadUrl(url)
    }
}
