/*
 * Tests the points offers grid, the merchant list and details, and the two web view screens.
 * Before each test the customer is signed in by storing a stub-issued token and a fresh email in
 * the app's preferences. The stub server answers on real threads, so idleUntil alternates real
 * sleeps with advancing the main looper; row and next build on it to wait for list rows and
 * started activities. Points are read straight from /_stub/state for the test's email, so a test
 * can compare the balance before and after an action.
 */
package smrt.media.wink

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import smrt.media.wink.android.activity.BannerWebViewActivity
import smrt.media.wink.android.activity.GenericWebviewActivity
import smrt.media.wink.android.activity.HomeActivity
import smrt.media.wink.android.activity.MerchantDetailsActivity
import smrt.media.wink.android.activity.MerchantsListActivity
import smrt.media.wink.android.activity.WINKGoActivity
import java.net.URL
import java.time.Duration

/** WINK Go, merchants and web views: jobs D23-D28 (issue 12), signed in as a customer made on the stub. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowAppUpdateManagerFactory::class, ShadowRetrofitPlatform::class])
class MerchantsWebJobsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val prefs get() = context.getSharedPreferences(context.getString(R.string.preference_key), Context.MODE_PRIVATE)
    /**
     * Set in signIn before every test; points() picks the account by it.
     */
    private lateinit var email: String

    @Before
    fun signIn() {
        StubServer.ensureStarted()
        AppHost.installProviders()
        email = "mw${System.nanoTime()}@example.com"
        // The token comes from the stub for this email and is committed before any activity opens,
        // so the app starts signed in.
        prefs.edit().putString(context.getString(R.string.preference_file_customer_token_key), StubServer.newCustomerToken(email))
            .putString(context.getString(R.string.preference_file_email_key), email).commit()
    }

    private fun idleUntil(done: () -> Boolean) {
        // At most 200 rounds of a 50 ms sleep and 100 ms of looper time, about 10 s of real time;
        // if done never turns true it returns silently and the caller's next step fails instead.
        for (i in 0 until 200) { if (done()) return; Thread.sleep(50); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) } // the server answers in real time
    }

    private fun points(): Int = JSONObject(URL("https://webservices.app.example/_stub/state").readText())
        .getJSONArray("accounts").let { a -> (0 until a.length()).map { a.getJSONObject(it) }.first { it.getString("email") == email } }.getInt("points")

    private fun row(rv: RecyclerView, i: Int): View {
        // A view holder exists only once the row has been laid out, so the wait covers the adapter
        // and the layout; if it runs out, the !! below throws.
        idleUntil { rv.adapter != null && rv.findViewHolderForAdapterPosition(i) != null }
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun next(from: Activity): Activity {
        // peek leaves the intent queued, and nextStartedActivity then removes it, so each call
        // takes the next new start.
        idleUntil { shadowOf(from).peekNextStartedActivity() != null }
        return AppHost.open(shadowOf(from).nextStartedActivity)
    }

    @Test
    fun winkGoOffersAreRedeemedForPointsWithTheResultPopUp() { // D23, D24
        // as the home's WINK Go tile opens it
        val screen = AppHost.open(Intent(context, WINKGoActivity::class.java)) as FragmentActivity
        val grid = screen.findViewById<RecyclerView>(R.id.listview_wink_go)
        val first = row(grid, 0)
        // The first offer is worth 15 points.
        assertEquals("15", first.findViewById<TextView>(R.id.txt_wink_go_list_item_point).text.toString())
        val before = points()

        first.performClick()
        // The result pop-up's tag appears only after the server has answered, so the balance is
        // read only after that.
        idleUntil { screen.supportFragmentManager.findFragmentByTag("WINKGoDialogFragment") != null }
        // The tap adds the offer's 15 to the balance: 100 before would read 115.
        assertEquals(before + 15, points())
        // D24: the pop-up shows the server's message
        val popUp = screen.supportFragmentManager.findFragmentByTag("WINKGoDialogFragment") as DialogFragment
        assertEquals("You have earned 15 points!", popUp.requireView().findViewById<TextView>(R.id.txt_dialog_msg).text.toString())
        // The grid still holds its one offer after the redemption.
        assertEquals(1, grid.adapter!!.itemCount)
    }

    @Test
    fun merchantsByIndustryLeadToTheirOutletsDialAndMap() { // D25, D26
        // the rewards home's merchants tile
        val home = AppHost.rewardsHome(email)
        AppHost.tap("Merchants")
        // The merchants tile starts the list screen, which is taken from the home's started
        // activities.
        val list = AppHost.open(AppHost.nextStarted(home)!!)
        assertTrue(list is MerchantsListActivity)
        val tabs = list.findViewById<TabLayout>(R.id.tab_layout_merchants_list)
        // Tabs appear once the server's industries arrive.
        idleUntil { tabs.tabCount > 0 }
        // The tabs appear in the server's order.
        assertEquals(listOf("Food & Beverage", "Retail", "Lifestyle"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val pager = list.findViewById<ViewPager2>(R.id.pager_merchants_list)
        idleUntil { pager.findViewById<RecyclerView>(R.id.listview_merchants_list)?.adapter != null }
        val grid = pager.findViewById<RecyclerView>(R.id.listview_merchants_list)
        val kopi = row(grid, 0)
        assertEquals("Kopi Corner", kopi.findViewById<TextView>(R.id.txt_merchants_list_item).text.toString())
        // Two laid-out children mean both of the first tab's merchants are shown, not just the
        // first.
        assertEquals(2, grid.childCount) // both of the tab's merchants show
        AppHost.tap("Kopi Corner") // the row's name, as a finger taps it

        // D26: the merchant's outlets, both shown
        val details = next(list) as MerchantDetailsActivity
        val outlets = details.findViewById<RecyclerView>(R.id.lv_merchant_addresses)
        val outlet = row(outlets, 0)
        // Both outlets of the merchant are laid out.
        assertEquals(2, outlets.childCount)
        assertTrue(outlet.findViewById<TextView>(R.id.txt_merchant_address).text.contains("50 Jurong Gateway Road"))
        // A nonzero height shows the phone icon was laid out, not collapsed.
        assertTrue(outlet.findViewById<View>(R.id.imgphone).height > 0)
        assertTrue(AppHost.click(outlet, "Call"))
        val dial = shadowOf(details).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The call button starts a dial intent with a tel: number, which places no call.
        assertTrue(dial.data.toString().startsWith("tel:"))

        // a maps app on the device takes the map link
        shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName("com.google.android.apps.maps", "Maps"))
        shadowOf(context.packageManager).addIntentFilterForActivity(ComponentName("com.google.android.apps.maps", "Maps"),
            IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("geo"); addCategory(Intent.CATEGORY_DEFAULT) })
        assertTrue(AppHost.click(outlet, "Map"))
        val map = shadowOf(details).nextStartedActivity
        // The map intent names the maps package and uses a geo query on 0,0 with the address as
        // the query.
        assertEquals("com.google.android.apps.maps", map.`package`)
        assertTrue(map.data.toString().startsWith("geo:0,0?q="))
    }

    @Test
    fun aMerchantsWebsiteOpensInTheBannerWebViewAndBackGoesHome() { // D27
        val list = AppHost.open(Intent(context, MerchantsListActivity::class.java))
        val pager = list.findViewById<ViewPager2>(R.id.pager_merchants_list)
        idleUntil { pager.findViewById<RecyclerView>(R.id.listview_merchants_list)?.adapter != null }
        // Waits until the first row is laid out, so the tap below finds the name.
        row(pager.findViewById(R.id.listview_merchants_list), 0)
        AppHost.tap("Kopi Corner")
        val details = next(list)
        // The logo on the details screen opens the merchant's website.
        details.findViewById<View>(R.id.img_merchant_details_logo).performClick()

        val web = next(details) as BannerWebViewActivity
        // The web view's shadow records the last URL it was asked to load.
        assertEquals("https://www.rewards-app.example/merchants/kopi-corner", shadowOf(web.findViewById<android.webkit.WebView>(R.id.webview_generic_webview)).lastLoadedUrl)
        // Back finishes the web view and starts the home screen, not the details screen.
        web.onBackPressed()
        assertTrue(web.isFinishing)
        assertEquals(HomeActivity::class.java.name, shadowOf(web).nextStartedActivity.component!!.className)
    }

    @Test
    fun theInfoWebViewLoadsTheUrlTheServerGivesForItsPage() { // D28
        // no screen of the first commit starts it (the profile's FAQ and T&C rows go to the Compose routes "faq" and "tnc"):
        // opened bare, it shows the page its own code defaults to (FAQ)
        val web = AppHost.open(Intent(context, GenericWebviewActivity::class.java)) as GenericWebviewActivity
        // The URL is filled in after the server answers, so it is empty until then.
        idleUntil { web.url.isNotEmpty() }
        assertEquals("https://www.rewards-app.example/findoutmore", web.url)
        web.onBackPressed()
        assertTrue(web.isFinishing)
        assertEquals(HomeActivity::class.java.name, shadowOf(web).nextStartedActivity.component!!.className)
    }
}
