package smrt.media.wink

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.analytics.MixpanelTracker
import com.mixpanel.android.mpmetrics.MixpanelAPI
import app.prefs.putDouble
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import smrt.media.wink.android.activity.BannerWebViewActivity
import smrt.media.wink.android.activity.HomeActivity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.search.dispatchScannedQr
import kotlinx.coroutines.launch
import smrt.media.wink.android.activity.ContactUsActivity
import smrt.media.wink.jetpack.presentation.viewmodel.QrScannerViewModel
import smrt.media.wink.models.ResponseQRScan
import android.widget.FrameLayout
import smrt.media.wink.models.RequestCANID_TokenId
import smrt.media.wink.models.RequestConvertPointToWink
import smrt.media.wink.models.UserLoginInfo
import smrt.media.wink.models.UserRegisterData

/** Jobs A3-A8, H6 and H7: the Compose shell, from the launcher against the stub. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowAppUpdateManagerFactory::class, ShadowRetrofitPlatform::class, ShadowWebEngine::class])
class ShellJobsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val prefs get() = context.getSharedPreferences(context.getString(R.string.preference_key), Context.MODE_PRIVATE)

    @Before
    fun startServer() {
        StubServer.ensureStarted()
        AppHost.awaitServedFeatures()
    }

    private fun idle(seconds: Long = 2) {
        Thread.sleep(300) // the stub answers on other threads
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
    }

    private fun text(screen: Activity) = AppHost.screenText(screen).also { println("SCREEN ${screen.javaClass.simpleName}: $it") }

    private fun start(intent: Intent = Intent(Intent.ACTION_MAIN)) = AppHost.launch(intent).also { idle(3) }

    private fun link(uri: String) = start(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))

    // A4
    @Test
    fun aDeepLinkOpensTheRouteItsFunctionNames() {
        val screen = link("wink://app?function=login")

        assertTrue(text(screen).contains("Sign in to earn and redeem points"))
    }

    // A4: the other functions the code maps, each to its screen
    @Test
    fun stationSearchAndCampaignLinksOpenTheirScreens() {
        StubServer.signInCustomer("links${System.nanoTime()}@example.com") // the campaign page is an account's
        for ((uri, shows) in listOf(
            "wink://app?function=station&stationName=Dhoby%20Ghaut" to "NS24",
            "wink://app?function=intelligent_search&query=Orchard" to "ION Orchard",
            "wink://app?function=campaign&campaignName=Jurong%20East%20Discovery%20Trail&id=c-je-trail" to "Complete 2 tasks to redeem")) {
            val screen = link(uri)
            assertTrue("$uri: ${text(screen)}", AppHost.waitFor { AppHost.drawn(screen); shows in AppHost.visibleText(screen) })
        }
    }

    // A4, A8 (custom tab)
    @Test
    fun aWebviewLinkOpensItsUrlInACustomTab() {
        val screen = link("wink://app?function=webview&url=https%3A%2F%2Fwww.transit.example%2Fpromo")

        val customTab = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, customTab.action)
        assertEquals("https://www.transit.example/promo", customTab.dataString)
    }

    @Test
    fun aLinkWithAFunctionTheCodeDoesNotMapOpensTheHomeFeed() {
        val shown = text(link("wink://app?function=unknown"))

        assertTrue(shown.containsAll(listOf("Hot Deals and Promotions", "Home", "Profile")))
    }

    // A5, H6
    @Test
    fun theHomeFeedShowsTheServedCategoriesCampaignsAndPrompts() {
        val shown = text(start())

        // categories and prompts: GrowthBook features from stubs/server/data/growthbook.json; rows: the stub's campaign lists
        assertTrue(shown.containsAll(listOf("Hot Deals and Promotions", "Jurong East Discovery Trail", "Exciting Events Around the Island",
            "City Hall Art Walk", "Are You Looking For...")))
        // one prompt of each served list, picked at random
        assertTrue(shown.any { it == "Direction to Jurong East" || it == "Direction to City Hall" })
        assertTrue(shown.any { it == "Cafes at Jurong East" || it == "Kopi near City Hall" })
    }

    // H6
    @Test
    fun aChangedFeatureValueChangesWhatTheHomeShows() {
        StubServer.control("feature", """{"key":"search-prompt-list","value":{"en":{"direction":["Bishan"],"food":["Kaya toast at Bishan"],"play":["Parks at Bishan"],"shop":["Books at Bishan"]}}}""")
        try {
            AppHost.awaitServedFeatures()
            val shown = text(start())

            assertTrue(shown.containsAll(listOf("Direction to Bishan", "Kaya toast at Bishan")))
            assertFalse(shown.contains("Direction to City Hall") || shown.contains("Direction to Jurong East"))
        } finally {
            StubServer.control("feature", """{"key":"search-prompt-list"}""")
        }
    }

    // A5 (signed in)
    @Test
    fun signedInTheHomeShowsTheAccountsBalanceAndWinkPlayGoesThroughTheSessionCheckToTheGame() {
        val email = "a5${System.nanoTime()}@example.com"
        val card = "1111${System.nanoTime() % 1000000000000L}".padEnd(16, '0')
        val ws = StubServer.webServices
        ws.signUp(UserRegisterData("Ann", "Tan", email, "secret99", "F", "1990-01-01", card, "", "", "91234567", "1", "ann", "")).execute()
        val token = ws.getLoginInfo(UserLoginInfo(email, "secret99", "")).execute().body()!!.auth_token
        ws.convertPointToWINK(RequestConvertPointToWink(201, 201, token, "60")).execute()
        ws.NETSRedemption(RequestCANID_TokenId(token, card, 0, "", "4", true)).execute() // a NETS top-up: redeemed value
        StubServer.signInCustomer(email, token)
        val account = StubServer.state().getAsJsonArray("accounts").map { it.asJsonObject }.first { it["email"].asString == email }
        val redeemed = account.getAsJsonArray("history").map { it.asJsonObject }
            .filter { it["type"].asString == "nets_topup" }.sumOf { it["cents"].asInt } / 100.0

        val home = start()
        assertTrue(AppHost.waitFor { text(home).contains(account["points"].asString) })
        assertTrue(text(home).containsAll(listOf("Points", "%.2f".format(redeemed), "Redeemed")))
        assertTrue(redeemed > 0 && account["points"].asInt > 0)

        AppHost.tap("WINK Play")
        assertEquals(HomeActivity::class.java.name, AppHost.nextStarted(home)!!.component!!.className)
    }

    /** From the signed-in Compose home, WINK Play: the rewards home (HomeActivity), where the ads show. */
    private fun rewardsHome(): HomeActivity {
        val vital = start()
        AppHost.awaitServedFeatures() // the served ad frequency, which the rewards home reads once as it opens
        AppHost.tap("WINK Play")
        return AppHost.open(AppHost.nextStarted(vital)!!) as HomeActivity
    }

    /** The views in one of the rewards home's ad frames (-1 before its layout is set, after the maintenance check). */
    private fun shown(home: HomeActivity, frame: Int) = home.findViewById<FrameLayout>(frame)?.childCount ?: -1

    private fun adEvents(email: String) = StubServer.state().getAsJsonArray("ad_events").map { it.asJsonObject }.filter { it["account"].asString == email }

    // A6
    @Test
    fun theRewardsHomeShowsTheServedAdsTracksThemAndKeepsAClosedFullPageAdAwayWithinItsFrequency() {
        val email = "a6${System.nanoTime()}@example.com"
        StubServer.signInCustomer(email)
        val home = rewardsHome()
        assertTrue(AppHost.waitFor { shown(home, R.id.fl_full_page_banner) == 1 && shown(home, R.id.fl_catfish_banner) == 1 })
        val fullPage = home.findViewById<FrameLayout>(R.id.fl_full_page_banner)
        val catfish = home.findViewById<FrameLayout>(R.id.fl_catfish_banner)
        // both ads' images come from the stub (its S3 host) and show with a height
        assertTrue(AppHost.waitFor { listOf(R.id.img_full_page_banner, R.id.img_footer_banner).all { home.findViewById<android.widget.ImageView>(it).run { drawable != null && height > 0 } } })
        Thread.sleep(1500) // Mixpanel's worker thread writes its queue
        assertEquals(31, mixpanelEvents().last { it.getString("event") == "impression" }.getJSONObject("properties").getInt("ad_id"))

        // the full-page ad (frequency 60 minutes) is closed
        assertTrue(AppHost.click(fullPage, "Close"))
        assertEquals(0, fullPage.childCount)

        // the catfish ad is tapped: tracked on the server, its page opens
        catfish.findViewById<View>(R.id.img_footer_banner).performClick()
        val page = AppHost.nextStarted(home)!!
        assertEquals(BannerWebViewActivity::class.java.name, page.component!!.className)
        assertEquals("https://www.rewards-app.example/promo/catfish", page.getStringExtra("URL_NAME"))
        assertTrue(AppHost.waitFor { adEvents(email).any { it["category"].asString == "catfish" && it["url_id"].asString == "32" } })
        assertEquals(0, catfish.childCount)
        home.onBackPressed() // back from the ad's page, one Back leaves the rewards home
        assertTrue(home.isFinishing)

        // the rewards home opened again within the hour: the catfish ad (frequency 0) shows, the closed full-page ad doesn't
        while (shadowOf(home).nextStartedActivity != null) Unit // what the first open started (the location disclosure)
        val again = rewardsHome()
        assertTrue(AppHost.waitFor { shown(again, R.id.fl_catfish_banner) == 1 })
        AppHost.waitFor(3) { false }
        assertEquals(0, shown(again, R.id.fl_full_page_banner))
        assertTrue(AppHost.click(again.findViewById(R.id.fl_catfish_banner), "Close"))
        assertEquals(0, shown(again, R.id.fl_catfish_banner))
    }

    // A6 rule: a full-page ad left with Back stays away within its frequency, as a closed one does
    @Test
    fun aFullPageAdLeftWithBackStaysAwayWithinItsFrequency() {
        StubServer.signInCustomer("a6-back${System.nanoTime()}@example.com")
        val home = rewardsHome()
        assertTrue(AppHost.waitFor { shown(home, R.id.fl_full_page_banner) == 1 })
        home.onBackPressed()
        assertEquals(0, shown(home, R.id.fl_full_page_banner))
        home.onBackPressed()
        while (shadowOf(home).nextStartedActivity != null) Unit
        val again = rewardsHome()
        assertTrue(AppHost.waitFor { shown(again, R.id.fl_catfish_banner) == 1 })
        AppHost.waitFor(3) { false }
        assertEquals(0, shown(again, R.id.fl_full_page_banner))
    }

    // A6 rule, H6: the served frequency decides; a negative one shows no ad
    @Test
    fun aServedAdFrequencyOfMinusOneShowsNoAds() {
        StubServer.control("feature", """{"key":"ad_frequency","value":{"homepage":{"full_page_ad":-1,"catfish_ad":-1},"play_wink_page":{"full_page_ad":-1,"catfish_ad":0}}}""")
        try {
            StubServer.signInCustomer("a6-off${System.nanoTime()}@example.com")
            val home = rewardsHome()
            assertTrue(AppHost.waitFor { home.supportFragmentManager.findFragmentByTag("homeFragment") != null })
            AppHost.waitFor(3) { false }
            assertEquals(0, shown(home, R.id.fl_full_page_banner))
            assertEquals(0, shown(home, R.id.fl_catfish_banner))
        } finally {
            StubServer.control("feature", """{"key":"ad_frequency"}""")
        }
    }

    /** The Scan tab's camera hands [code] to the app's scan function (as CampaignJobsTest's G4); the server accepts it. */
    private fun scanned(home: Activity, code: String) {
        val scanner = ViewModelProvider(home as ComponentActivity)[QrScannerViewModel::class.java]
        assertTrue(AppHost.waitFor { scanner.owner.value.isNotEmpty() })
        var answer: ResponseQRScan? = null
        scanner.viewModelScope.launch { dispatchScannedQr(scanner, code, { answer = it }, { answer = it }, {}) }
        assertTrue(AppHost.waitFor { answer != null })
        assertEquals(1, answer!!.success)
        Thread.sleep(500) // the count is written on IO
    }

    /** A signed-in user scans twice (the served threshold, total_scans 2) and opens the app again: the rating popup shows. */
    private fun ratingPopup(): Activity {
        StubServer.signInCustomer("a7${System.nanoTime()}@example.com")
        scanned(start(), "WINK-JE-001")
        val home = start()
        assertFalse(text(home).contains("Enjoy WINK+?")) // one scan: below the threshold
        scanned(home, "WINK-CH-002")
        return start().also { shown -> assertTrue(AppHost.waitFor { text(shown).contains("Enjoy WINK+?") }) }
    }

    // A7
    @Test
    fun atTheScanThresholdTheRatingPopupShowsAndAHighRatingGoesToTheStoreOnce() {
        val home = ratingPopup()

        AppHost.tap("rate 5")
        assertTrue(text(home).contains("Are you willing to rate us on App Store?"))
        AppHost.tap("Sure")

        var store = shadowOf(home).nextStartedActivity // the Play Store listing (no component: AppHost.nextStarted skips those)
        while (store != null && store.dataString?.startsWith("market:") != true) store = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store!!.action)
        assertEquals("market://details?id=smrt.media.wink", store.dataString)
        assertTrue(AppHost.waitFor(5) { !text(home).contains("Are you willing to rate us on App Store?") })
        assertFalse(text(start()).contains("Enjoy WINK+?")) // prompted once
    }

    // A7 rule: a low rating asks for feedback; signed in, "Message Us" opens contact us
    @Test
    fun aLowRatingAsksForFeedbackAndOpensContactUs() {
        val home = ratingPopup()

        AppHost.tap("rate 2")
        assertTrue(text(home).contains("If you have any feedback or suggestions for Wink+, please feel free to message us."))
        AppHost.tap("Message Us")

        assertEquals(ContactUsActivity::class.java.name, AppHost.nextStarted(home)!!.component!!.className)
    }

    // A3
    @Test
    fun aSessionTheServerNoLongerAcceptsShowsTheExpiredDialogWhoseButtonSignsOut() {
        // expired / invalid ("0") and signed in elsewhere (any other status): the code takes both one way
        for (status in listOf("0", "2")) {
            val email = "a3-$status-${System.nanoTime()}@example.com"
            StubServer.signInCustomer(email)
            StubServer.control("session_status", """{"email":"$email","auth_token_status":"$status","message":"Signed out by the server"}""")
            val home = start()

            AppHost.tap("WINK Play") // the session check before the game
            assertTrue(AppHost.waitFor { text(home).contains("Your session has expired. Please log in again.") })
            assertEquals(null, AppHost.nextStarted(home, 1)) // no game
            AppHost.tap("Log in")
            idle()

            assertFalse(text(home).contains("Your session has expired. Please log in again."))
            assertEquals(null, prefs.getString(context.getString(R.string.preference_file_customer_token_key), null))
            val session = runBlocking { sessionStore().dataStore.data.first() }
            assertEquals("", session.authToken)
            assertFalse(Regex("[\\w-]+\\.[\\w-]+\\.[\\w-]+").containsMatchIn(File(context.filesDir, "datastore/jwt_token_data.pb").readText(Charsets.ISO_8859_1)))
            AppHost.tap("Profile")
            assertTrue(text(home).contains("Guest"))
        }
    }

    private fun sessionStore() = app.injection.AppComponent.createRepositoryDeps(
        (context as WINKApplication).componentManager.generatedComponent() as app.injection.AppComponent).preferencesStore

    // A8
    @Test
    fun theQuickStartGuideOpensFromTheProfileAndCloses() {
        val home = start()
        AppHost.tap("Profile")
        AppHost.tap("Quick start guide")

        assertTrue(text(home).contains("[Close]"))
        AppHost.tap("Close")
        assertTrue(text(home).contains("Quick start guide"))
    }

    // A8: FAQ, terms, privacy policy
    @Test
    fun theProfilesFaqTermsAndPrivacyEntriesOpenTheirPagesInAWebView() {
        val home = start()
        AppHost.tap("Profile")

        for ((entry, title, url) in listOf(
            Triple("FAQs", "FAQ", "https://www.transit.example/findoutmore"),
            Triple("Terms and Conditions", "Terms and Conditions", "https://www.transit.example/tnc"),
            Triple("Privacy Policy", "Privacy Policy", "https://www.transit-app.example/privacypolicy"))) {
            AppHost.tap(entry)
            assertTrue(text(home).contains(title))
            assertEquals(url, shadowOf(webView(home.window.decorView)).lastLoadedUrl)
            (home as ComponentActivity).onBackPressedDispatcher.onBackPressed() // the system back
            idle()
        }
        assertTrue(text(home).contains("Quick start guide"))
    }

    private fun webView(v: View): WebView = (v as? WebView)
        ?: (0 until ((v as? ViewGroup)?.childCount ?: 0)).firstNotNullOfOrNull { runCatching { webView((v as ViewGroup).getChildAt(it)) }.getOrNull() }
        ?: throw AssertionError("no web view")

    // H7
    @Test
    fun aTrackedEventReachesMixpanelWithUserLocationAndNearestMrt() {
        shadowOf(context as android.app.Application).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(context.getSystemService(android.location.LocationManager::class.java)).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true)
        prefs.edit().putDouble("USER_LATITUDE", 1.3508).putDouble("USER_LONGITUDE", 103.8485)
            .putString("USER_LAST_LOCATION_ADDRESS", "Bishan").commit()
        start()

        AppHost.tap("Profile")
        Thread.sleep(1500) // Mixpanel's worker thread writes its queue

        // the newest: the queue is the one process's, and earlier tests in this JVM tapped Profile too
        val event = mixpanelEvents().last { it.optJSONObject("properties")?.optString("what") == "tab_bar_user_profile" }
        assertEquals("click", event.getString("event"))
        val tab = event.getJSONObject("properties")
        assertEquals("Bishan", tab.getString("location"))
        assertEquals(1.3508, tab.getDouble("lat"), 1e-6)
        assertEquals("", tab.getString("User ID")) // no one signed in: the code sends an empty id
        assertEquals("vital_home_screen", tab.getString("page"))
        assertEquals(tab.toString(), "Bishan", tab.getString("nearest_mrt")) // location permitted and GPS on
    }

    /** Mixpanel's queue: the SDK's database, in the data dir of the context the (one per process) SDK was made with. */
    private fun mixpanelEvents(): List<JSONObject> {
        val events = mutableListOf<JSONObject>()
        val sdkContext = MixpanelAPI::class.java.getDeclaredField("mContext").apply { isAccessible = true }.get(MixpanelTracker.mixpanelAPI) as Context
        SQLiteDatabase.openDatabase(sdkContext.getDatabasePath("mixpanel").path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT data FROM events", null).use { c -> while (c.moveToNext()) events += JSONObject(c.getString(0)) }
        }
        return events
    }
}
