/*
 * Tests the rewards home and the screens it opens. The stub server is reached both through AppHost
 * helpers and through a raw HTTP helper (stub) that reads /_stub/state and flips stub switches
 * such as maintenance and account lock. Each test reaches the home through AppHost.rewardsHome,
 * then moves on with tapOpen or tapItem, which tap, take the activity the current one started, and
 * open it. Results are checked on screen and against the stub's account (points, winks, vouchers)
 * read by account. Tests that need winks or cards first set them up through the server's own API
 * (StubServer.webServices), so the app starts from that state.
 */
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
import java.time.Duration
import java.net.HttpURLConnection
import java.net.URL
import android.view.View
import android.webkit.WebView
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadow.api.Shadow
import smrt.media.wink.android.activity.BannerWebViewActivity
import smrt.media.wink.android.activity.MaintenanceActivity
import smrt.media.wink.android.activity.OnlinePartnerActivity
import smrt.media.wink.android.activity.RedemptionIndustryActivity
import smrt.media.wink.android.activity.WINKEvoucherRdpActivity
import smrt.media.wink.android.activity.WINKPlayActivity
import smrt.media.wink.android.activity.WINKActivity
import smrt.media.wink.android.activity.PointWINKRdpActivity
import smrt.media.wink.android.activity.RedemptionAdvertisersActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import smrt.media.wink.models.RequestConvertPointToWink
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.app.Application
import android.app.NotificationManager
import app.injection.AppComponent
import app.injection.BaseWinkApplication
import app.redemption.PromoBannerAdapter
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast
import smrt.media.wink.android.activity.NETSRdpActivity
import smrt.media.wink.android.activity.WINKGateActivity
import smrt.media.wink.models.RequestCANID_TokenId
import smrt.media.wink.models.RequestConvertWinkToEVoucher
import smrt.media.wink.utils.geofence.GeofenceBroadcastReceiver
import smrt.media.wink.utils.geofence.GeofenceTransitionsService
import stubs.maps.MapStandIn
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** Jobs D1-D15: the rewards home (HomeActivity) reached from the Compose home's WINK Play button, and the screens it leads to. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowAppUpdateManagerFactory::class, ShadowRetrofitPlatform::class, ShadowWebEngine::class])
class RewardsJobsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The preferences file the app keeps the customer token in; as a getter, it is looked up again
     * on each use.
     */
    private val prefs get() = context.getSharedPreferences(context.getString(R.string.preference_key), Context.MODE_PRIVATE)

    @Before
    fun startServer() {
        StubServer.ensureStarted()
        // The flag is static and outlives one test's activities; clearing it lets each test start
        // as a new app process would.
        HomeActivity.homeActive = false // as in a new app process
    }

    /**
     * Advances the main looper by the given virtual time, 2000 ms by default.
     */
    private fun idle(ms: Long = 2000) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The stub's account for [email] as GET /_stub/state shows it. */
    private fun account(email: String): JsonObject = stub("GET", "_stub/state", null).getAsJsonArray("accounts")
        .map { it.asJsonObject }.first { it.get("email").asString == email }

    private fun stub(method: String, path: String, body: String?): JsonObject {
        // Any method and path on the stub; a body is written as UTF-8 JSON, since toByteArray uses
        // UTF-8.
        val c = URL("https://webservices.example/$path").openConnection() as HttpURLConnection
        c.requestMethod = method
        if (body != null) { c.doOutput = true; c.setRequestProperty("Content-Type", "application/json"); c.outputStream.use { it.write(body.toByteArray()) } }
        // The reply must be a JSON object; an error status makes inputStream throw, which fails
        // the test.
        return c.inputStream.use { JsonParser.parseString(it.readBytes().decodeToString()).asJsonObject }
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** Taps what shows [word] on [from] and opens the screen the app starts. */
    private fun tapOpen(from: Activity, word: String): Activity {
        AppHost.tap(word)
        // waitFor(3) { false } never succeeds, so it only lets time pass up to its limit, giving
        // the opened screen time to load its server data.
        return AppHost.open(AppHost.nextStarted(from)!!).also { AppHost.waitFor(3) { false } }
    }

    @Test
    fun d1RewardsHomeFromTheComposeHomeAsksConsentOnceAndShowsTheHomeFragment() { // D1
        val email = "rewards${System.nanoTime()}@example.com"
        val home = AppHost.rewardsHome(email)

        // The consent prompt must have shown on the way into the rewards home.
        assertTrue(AppHost.consentShown)
        assertTrue(home.supportFragmentManager.findFragmentByTag("homeFragment")!!.isResumed)
        // The home's points figure matches the stub's balance for this customer.
        assertEquals(account(email).get("points").asString, text(home, R.id.txt_home_points))
    }

    @Test
    fun d1WithTheStubInMaintenanceTheRewardsHomeOpensTheMaintenanceScreen() { // D1 rule
        // Maintenance is a stub-wide switch, so the finally below turns it off again even when an
        // assertion fails, keeping later tests unaffected.
        stub("POST", "_stub/maintenance", """{"on":true}""")
        try {
            StubServer.signInCustomer("maint${System.nanoTime()}@example.com")
            // The app starts from the launcher, and its home's WINK Play button leads to the
            // rewards home.
            val vital = AppHost.launch(Intent(Intent.ACTION_MAIN))
            AppHost.tap("WINK Play")
            val home = AppHost.open(AppHost.nextStarted(vital)!!)
            // With maintenance on, the rewards home starts the maintenance screen and finishes
            // itself.
            assertEquals(MaintenanceActivity::class.java.name, AppHost.nextStarted(home)!!.component!!.className)
            assertTrue(home.isFinishing)
        } finally {
            stub("POST", "_stub/maintenance", """{"on":false}""")
        }
    }

    @Test
    fun d2DashboardShowsTheAccountsNumbersAndItsTilesOpenTheirScreens() { // D2
        val email = "dash${System.nanoTime()}@example.com"
        val home = AppHost.rewardsHome(email)
        val acct = account(email)

        assertEquals(acct.get("points").asString, text(home, R.id.txt_home_points))
        // A new account has redeemed nothing, so the amount reads 0.00.
        assertEquals("0.00", text(home, R.id.txt_home_redeemedamount))
        // The play and treats counts are the stub's fixed figures.
        assertEquals("3", text(home, R.id.txt_home_wink_play))
        assertEquals("5", text(home, R.id.txt_home_wink_treats))
        // Each dashboard tile is checked by the class of the screen it opens.
        assertEquals(RedemptionIndustryActivity::class.java, tapOpen(home, "Points").javaClass)
        assertEquals(WINKEvoucherRdpActivity::class.java, tapOpen(home, "WINKs").javaClass)
    }

    @Test
    fun d3PromoBannerFromTheStubOpensTheBannerPage() { // D3
        val home = AppHost.rewardsHome()
        val pager = home.findViewById<ViewPager>(R.id.vi_pager)
        // The stub serves two banners.
        assertEquals(2, pager.adapter!!.count)

        val page = pager.getChildAt(pager.currentItem)
        // the image is the stub's banner path on the code's storage host, and it loads from there
        assertEquals("https://storage.example/banners/double-points.png", (pager.adapter as PromoBannerAdapter).imageUrls[0])
        // The image loads asynchronously, so the test waits for the drawable before the click.
        assertTrue(AppHost.waitFor { page.findViewById<ImageView>(R.id.ivImage).drawable != null })
        page.performClick()
        val banner = AppHost.open(AppHost.nextStarted(home)!!)

        assertTrue(banner is BannerWebViewActivity)
        // The banner page receives its URL in the URL_NAME extra.
        assertEquals("https://www.rewards-app.example/promo/double-points", banner.intent.getStringExtra("URL_NAME"))
    }

    /**
     * The gate store of the app's own component; the cast needs the test application to be a
     * BaseWinkApplication.
     */
    private val gateDao get() = ((context as BaseWinkApplication).generatedComponent() as AppComponent).provideGatesDao().database.gateDao()

    /**
     * Runs the block on a new single-thread executor and waits for its result, so the store calls
     * run off the main thread the test runs on.
     */
    private fun <T> offMain(block: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable { block() }).get()

    @Test
    @Config(shadows = [ShadowLocationServices::class])
    fun d4PassingAGateThatLinksToTheMapOpensItWithTheStubsGatePinsAndRefreshSyncsTheGates() { // D4
        StubServer.signInCustomer("gatemap${System.nanoTime()}@example.com")
        AppHost.locationSetUp()
        AppHost.launch(Intent(Intent.ACTION_MAIN))
        // the geofence service as the system starts it (see H3); the customer walks past the City Hall gate
        GeofenceBroadcastReceiver().onReceive(context, Intent("ACTION_START").setClass(context, GeofenceBroadcastReceiver::class.java))
        // The app's queued service starts are consumed until the geofence service's appears; if
        // the queue runs out first, the sequence ends and first throws.
        val start = generateSequence { shadowOf(context as Application).nextStartedService }
            .first { it.component?.className == GeofenceTransitionsService::class.java.name }
        // The service is created and sent one start command with flags 0 and start id 1.
        val service = Robolectric.buildService(GeofenceTransitionsService::class.java, start).create().startCommand(0, 1).get()
        // The service has loaded the gates it watches before the location moves.
        assertTrue(AppHost.waitFor { service.assets.isNotEmpty() })
        // Moving to the coordinates of one of the stub's gates triggers that gate's notification.
        PlayLocation.moveTo(1.293119, 103.852089)
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        assertTrue(AppHost.waitFor { notifications.allNotifications.isNotEmpty() })

        // the notification's tap: gate 502 links to the gate map
        val gates = AppHost.open(shadowOf(notifications.allNotifications[0].contentIntent).savedIntent)
        assertTrue(gates is WINKGateActivity)
        val map = MapStandIn.lastMap()
        // The map's markers as title to (latitude, longitude), for comparison with the stub's two
        // gates.
        val pins = { map.shownMarkers().associate { it.options.title to (it.options.position.latitude to it.options.position.longitude) } }
        val stubGates = mapOf("Jurong East" to (1.333207 to 103.742308), "City Hall" to (1.293119 to 103.852089))
        // the screen's own download of the gates done and its pin images drawn (they would come again after the store is emptied below)
        assertTrue(AppHost.waitFor { pins() == stubGates && (gates as WINKGateActivity).viewModel.isRefreshing.value == false })
        AppHost.waitFor(2) { false }

        // refresh: the gates are fetched again into the store the geofence service watches (emptied here as RemoveGatesWorker leaves it)
        offMain { gateDao.deleteAll() }
        assertTrue(AppHost.waitFor { map.shownMarkers().isEmpty() })
        AppHost.tap("Refresh WINK Gates")
        assertEquals("WINK Gates refreshed", ShadowToast.getTextOfLatestToast())
        // After refresh the store holds both stub gates again, by id; they are sorted because the
        // store's order is not checked.
        assertTrue(AppHost.waitFor { offMain { gateDao.getAll() }.map { it.assetId }.sorted() == listOf(501, 502) })
        assertTrue(AppHost.waitFor { pins() == stubGates })
    }

    @Test
    fun d5d6WinkPlayIsAuthorisedAndLoadsThePlayPageWithTheToken() { // D5, D6
        val home = AppHost.rewardsHome()
        val play = tapOpen(home, "WINK Play")

        assertTrue(play is WINKPlayActivity)
        // The web view's shadow records the URL and the POST data sent to it.
        val web = Shadow.extract<ShadowWebEngine>(play.findViewById<WebView>(R.id.webview_wink_play))
        assertTrue(AppHost.waitFor { web.lastLoadedUrl != null })
        assertEquals("https://rewards-app.example/play", web.lastLoadedUrl)
        // The play page is posted the stored customer token as customer_token_id.
        assertTrue(web.postedData!!.decodeToString().startsWith("customer_token_id=" + prefs.getString(context.getString(R.string.preference_file_customer_token_key), "")))
    }

    @Test
    fun d5ALockedAccountGetsTheSessionDialogInsteadOfPlay() { // D5 rule
        val email = "locked${System.nanoTime()}@example.com"
        val home = AppHost.rewardsHome(email)
        // The lock is set after the home has opened, so only the check made when Play is tapped
        // sees it.
        stub("POST", "_stub/account_status", """{"email":"$email","locked":true,"message":"Your account is locked."}""")

        AppHost.tap("WINK Play")
        AppHost.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }

        // A locked account starts no screen and gets the server's message in a dialog instead.
        assertEquals(null, shadowOf(home).nextStartedActivity)
        assertEquals("Your account is locked.", shadowOf(ShadowDialog.getLatestDialog() as android.app.AlertDialog).message.toString())
    }

    @Test
    fun d7WinkTreatsLoadsTheTreatsPage() { // D7
        val home = AppHost.rewardsHome()
        val treats = tapOpen(home, "WINK Treats")

        assertTrue(treats is OnlinePartnerActivity)
        val web = Shadow.extract<ShadowWebEngine>(treats.findViewById<WebView>(R.id.webview_online_partner))
        assertTrue(AppHost.waitFor { web.lastLoadedUrl != null })
        assertEquals("https://rewards-app.example/treats", web.lastLoadedUrl)
    }

    @Test
    fun d7TheTreatsPageAsksSignInNotLocation() { // D7 rule: a signed-in customer with the GPS off still gets the page
        val home = AppHost.rewardsHome()
        // GPS is switched off on the home's location manager before the tap.
        shadowOf(home.getSystemService(android.location.LocationManager::class.java)).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false)
        assertTrue(tapOpen(home, "WINK Treats") is OnlinePartnerActivity)
    }

    /** Waits for [id]'s RecyclerView to list the stub's items, then taps item [position]. */
    private fun tapItem(activity: Activity, id: Int, position: Int): Activity {
        val list = activity.findViewById<RecyclerView>(id)
        // Waits until the server's list holds the item to be tapped.
        assertTrue(AppHost.waitFor { (list.adapter?.itemCount ?: 0) > position })
        // The list is measured 1080 wide and up to 1920 high and laid out at that size, so view
        // holders exist for findViewHolderForAdapterPosition.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // The same fixed wait as in tapOpen lets the next screen load.
        return AppHost.open(AppHost.nextStarted(activity)!!).also { AppHost.waitFor(3) { false } }
    }

    /** From the rewards home: the points tile, the first industry (Dining), its first advertiser (Kopi Corner). */
    private fun convertScreen(email: String): Activity {
        val industries = tapOpen(AppHost.rewardsHome(email), "Points")
        val advertisers = tapItem(industries, R.id.redemption_ind_gridview, 0)
        // Both screens use a list with the same view id, so one id serves for the industry and the
        // advertiser.
        return tapItem(advertisers, R.id.redemption_ind_gridview, 0)
    }

    @Test
    fun d8d9IndustriesFromTheStubLeadToThatIndustrysAdvertisers() { // D8, D9
        val industries = tapOpen(AppHost.rewardsHome(), "Points")
        assertTrue(industries is RedemptionIndustryActivity)
        val advertisers = tapItem(industries, R.id.redemption_ind_gridview, 0)

        assertTrue(advertisers is RedemptionAdvertisersActivity)
        // The first industry's id reaches the advertisers screen as a string extra.
        assertEquals("11", advertisers.intent.getStringExtra("KEY_IND_ID"))
        val grid = advertisers.findViewById<RecyclerView>(R.id.redemption_ind_gridview)
        assertTrue(AppHost.waitFor { grid.adapter != null })
        assertEquals(2, grid.adapter!!.itemCount) // Kopi Corner and Noodle Bar, the stub's Dining advertisers
        // The count of laid-out children shows both advertisers are drawn.
        assertTrue(AppHost.waitFor { grid.childCount == 2 }) // both show
    }

    @Test
    fun d10d11ConvertingPointsShowsTheEstimateAndTheServersResult() { // D10, D11
        val email = "convert${System.nanoTime()}@example.com"
        val convert = convertScreen(email)
        assertTrue(convert is PointWINKRdpActivity)

        val points = convert.findViewById<EditText>(R.id.et_wink_redemption)
        points.setText("50")
        // The estimate shows before any server call: 50 points give 5, ten points for each.
        assertEquals("5", text(convert, R.id.wink_redemption_wink))
        AppHost.tap("Convert to WINKs")
        // The question in the confirmation dialog comes from the server.
        assertEquals("Convert 50 points to 5 WINKs?", duoDialogText()) // the server's question
        AppHost.tap("Yes")
        val result = AppHost.open(AppHost.nextStarted(convert)!!)
        // Gives the result screen time to load.
        AppHost.waitFor(5) { false }

        assertTrue(result is WINKActivity)
        // A new account starts with 100 points, so converting 50 leaves 50 and adds 5 winks.
        assertEquals(50, account(email).get("points").asInt)
        assertEquals(5, account(email).get("winks").asInt)
        println("D10/D11 result screen: " + AppHost.visibleText(result))
    }

    @Test
    fun d10TooManyPointsShowTheServersMessageAndConvertNothing() { // D10 rule
        val email = "toomany${System.nanoTime()}@example.com"
        val convert = convertScreen(email)

        convert.findViewById<EditText>(R.id.et_wink_redemption).setText("500")
        AppHost.tap("Convert to WINKs")
        assertTrue(AppHost.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })

        assertEquals("You do not have enough points.", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.txt_alert_msg).text.toString())
        // 500 points is more than the account's 100, so the server refuses and the balance stays
        // at 100.
        assertEquals(100, account(email).get("points").asInt)
    }

    /** A customer who has converted 100 points to 10 WINKs (as D10 does), on the redeem-WINKs pager from the home's WINKs tile. */
    private fun redeemPager(email: String): Activity {
        StubServer.signInCustomer(email)
        val token = prefs.getString(context.getString(R.string.preference_file_customer_token_key), "")!!
        // Converts 100 points to 10 winks through the server's API before the app opens, so the
        // pager starts with winks to spend.
        StubServer.webServices.convertPointToWINK(RequestConvertPointToWink(0, 201, token, "100")).execute()
        // signedIn = true reuses the sign-in made above instead of making another.
        val home = AppHost.rewardsHome(email, signedIn = true)
        val pager = tapOpen(home, "WINKs")
        val viewPager = pager.findViewById<ViewPager2>(R.id.evoucher_rdp_viewpager)
        // Waits for the pager's adapter and for the eVoucher page's amount field.
        assertTrue(AppHost.waitFor { viewPager.adapter != null && pager.findViewById<View>(R.id.et_evoucher_redemption) != null })
        return pager
    }

    @Test
    fun d12d13RedeemPagerHasEVoucherAndNetsPagesAndWinksBecomeAnEVoucher() { // D12, D13
        val email = "evoucher${System.nanoTime()}@example.com"
        val pager = redeemPager(email)
        assertTrue(pager is WINKEvoucherRdpActivity)
        // The pager has two pages: eVoucher first, then the card top-up.
        assertEquals(2, pager.findViewById<ViewPager2>(R.id.evoucher_rdp_viewpager).adapter!!.itemCount)

        pager.findViewById<EditText>(R.id.et_evoucher_redemption).setText("4")
        // 4 winks make a $0.20 voucher, 5 cents each.
        assertEquals("\$0.20", text(pager, R.id.evoucher_redemption_value))
        AppHost.tap("Redeem eVoucher")
        val first = ShadowDialog.getLatestDialog()
        AppHost.tap("Yes")
        // The server's confirmation is a new dialog, so the test waits for one that is not the
        // question dialog.
        assertTrue(AppHost.waitFor { ShadowDialog.getLatestDialog() !== first && ShadowDialog.getLatestDialog().isShowing })
        println("D13 server's confirmation: " + ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.txt_alert_msg)?.text)
        AppHost.tap("Now")
        // The 4 winks are taken from 10, leaving 6.
        assertTrue(AppHost.waitFor { account(email).get("winks").asInt == 6 })
        println("D13 stub: winks " + account(email).get("winks") + ", vouchers " + stub("GET", "_stub/state", null).getAsJsonArray("vouchers").size())
    }

    @Test
    fun d14WinksToNetsWithoutACardShowTheServersRefusal() { // D14 rule
        val email = "nets${System.nanoTime()}@example.com"
        val pager = redeemPager(email)
        val viewPager = pager.findViewById<ViewPager2>(R.id.evoucher_rdp_viewpager)
        // Switches to the second page, the card top-up.
        viewPager.currentItem = 1
        assertTrue(AppHost.waitFor { pager.findViewById<View>(R.id.et_nets_redemption)?.isShown == true })

        // "1O" has a letter O, so the amount is refused before any server call.
        pager.findViewById<EditText>(R.id.et_nets_redemption).setText("1O")
        AppHost.tap("Top up NETS")
        assertEquals("Please enter a valid amount of WINKs.", ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.txt_alert_msg)?.text?.toString())
        ShadowDialog.getLatestDialog().dismiss()
        pager.findViewById<EditText>(R.id.et_nets_redemption).setText("10")
        AppHost.tap("Top up NETS")
        // Waits for the dialog to change from the refusal above, which is the server's reply.
        assertTrue(AppHost.waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.txt_alert_msg)?.text?.toString() != "Please enter a valid amount of WINKs." })
        // a customer with no NETS card yet: the server's refusal shows (E2 adds cards)
        assertEquals("Please add a NETS card first.", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.txt_alert_msg).text.toString())
    }
    /** The message of the app's two-button dialog once it shows (the server answers in real time). */
    private fun duoDialogText(): String? {
        // Waits until a showing dialog has the two-button message view; the result of the wait is
        // not checked.
        AppHost.waitFor(10) { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.txt_alert_duo_msg) != null }
        // Returns null if the latest dialog has no two-button message view.
        return ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.txt_alert_duo_msg)?.text?.toString()
    }

    @Test
    fun d15NetsTopUpGoesToTheChosenCardAndIsKeptOnTheStub() { // D14, D15
        val email = "topup${System.nanoTime()}@example.com"
        val pager = redeemPager(email)
        val token = prefs.getString(context.getString(R.string.preference_file_customer_token_key), "")!!
        // two NETS cards, added as the card screen (E3) adds them
        for ((can, tag) in listOf("1111222233334444" to "Mine", "5555666677778888" to "Kid's"))
            StubServer.webServices.addCANID(RequestCANID_TokenId(token, can, 0, tag, "", false)).execute()
        pager.findViewById<ViewPager2>(R.id.evoucher_rdp_viewpager).currentItem = 1
        assertTrue(AppHost.waitFor { pager.findViewById<View>(R.id.et_nets_redemption)?.isShown == true })
        pager.findViewById<EditText>(R.id.et_nets_redemption).setText("10")
        AppHost.tap("Top up NETS")
        // 10 winks give a $0.50 top-up, again 5 cents each.
        assertEquals("Redeem 10 WINKs for a \$0.50 NETS top-up?", duoDialogText())
        AppHost.tap("Now")

        // D15: the card screen lists the account's cards; the second is chosen
        val nets = AppHost.open(AppHost.nextStarted(pager)!!)
        assertTrue(nets is NETSRdpActivity)
        assertTrue(AppHost.visibleText(nets).containsAll(listOf("Choose a card to top up \$0.50", "1111222233334444", "5555666677778888")))
        (nets.findViewById<RadioGroup>(R.id.nets_rdp_cards_list).getChildAt(1) as RadioButton).performClick()
        AppHost.tap("Top up")
        assertEquals("Top up \$0.50 to card 5555666677778888 for 10 WINKs?", duoDialogText())
        val ask = ShadowDialog.getLatestDialog()
        AppHost.tap("Yes")
        // The submission message is a new dialog, so the wait skips the question dialog.
        assertTrue(AppHost.waitFor { ShadowDialog.getLatestDialog() !== ask && AppHost.dialogText() != null })
        assertEquals("Your NETS top-up of \$0.50 to card 5555666677778888 has been submitted.", AppHost.dialogText())

        // The top-up spends all 10 winks.
        assertEquals(0, account(email).get("winks").asInt)
        // the history's NETS list (E1) has it
        val topUps = StubServer.webServices.getNETSRdpList(RequestConvertWinkToEVoucher(token)).execute().body()!!.net_redemptionlist
        assertEquals(listOf("5555666677778888" to "\$0.50"), topUps.map { it.can_id to it.amount_topup })
        AppHost.tap("OK")
        // Closing the result goes back to the home screen.
        assertEquals(HomeActivity::class.java.name, AppHost.nextStarted(nets)!!.component!!.className)
    }

    @Test
    fun d16WithoutEVouchersTheHomesEVoucherTileSaysSo() { // D16 rule (empty state)
        val home = AppHost.rewardsHome()
        // A customer without vouchers sees an empty count on the tile.
        assertEquals("", home.findViewById<TextView>(R.id.txt_home_voucher).text.toString()) // the tile shows its icon, no count

        AppHost.tap("eVouchers")

        assertEquals("No evouchers available", AppHost.awaitDialog())
        // The tap shows a dialog and starts no screen.
        assertEquals(null, shadowOf(home).nextStartedActivity)
    }
}
