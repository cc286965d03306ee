/*
 * Shows the merchant industries screen from a drawer layout whose required child views are checked
 * before the binding is built, with the drawer locked closed. onCreate reads the customer token
 * from shared preferences and a merchant type from an ACTION_VIEW link or, failing that, an intent
 * extra. Without a token, the link path goes to BitmapDescriptors.open. With a token, the toolbar
 * is skinned, the pager and tabs are looked up, and the industries list is fetched through a
 * lazily built Retrofit client whose result goes to MerchantIndustryCallback. Lifecycle hooks
 * report screen views to Firebase and start and stop events to the New Relic state monitor.
 */
package smrt.media.wink.android.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager2.widget.ViewPager2
import base.BaseActivity
import binding.MerchantsListBinding
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import retrofit2.Retrofit
import app.net.adapter.ServiceCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import navigation.BitmapDescriptors
import app.ui.events.MerchantIndustryCallback
import smrt.media.wink.R
import smrt.media.wink.utils.ws.WebServices
import app.ui3.setupSkinnedToolbar
import androidx.core.os.bundleOf
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import androidx.viewbinding.ViewBindings

@Instrumented
class MerchantsListActivity : BaseActivity(), TraceFieldInterface {
    /**
     * Assigned in onCreate only after every required view is found; onBackPressed reads its
     * drawer.
     */
    private lateinit var merListBinding: MerchantsListBinding
    /**
     * These two stay null unless onCreate reaches the token branch.
     */
    var viewPager: ViewPager2? = null
    var tabLayout: TabLayout? = null
    /**
     * Stays empty until read from preferences; a blank value sends onCreate down the link branch
     * instead of the fetch.
     */
    var customerToken: String = ""
    /**
     * Filled from the link's type query parameter first, and from an intent extra only if that
     * leaves it empty; for example, a link ending in ?type=food gives food.
     */
    var merchantType: String = ""
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Created on first access, which happens only in the token branch of onCreate; responses are
     * parsed by the Gson converter.
     */
    private val webServices: WebServices by lazy {
        val builder = Retrofit.Builder()
        builder.addCallAdapterFactory(ServiceCallAdapterFactory())
        val callAdapterFactory = GsonConverterFactory.create()
        builder.addConverterFactory(
            callAdapterFactory).baseUrl(
            "https://api.service.example/").build().create(
            WebServices::class.java
        ) as WebServices
    }

    // The New Relic agent hands in its trace here; this screen traces without keeping it
    override fun _nr_setTrace(trace: Trace?) {
    }

    /**
     * An open drawer is closed and back stops there; otherwise default back handling runs, then
     * HomeActivity starts with FLAG_ACTIVITY_CLEAR_TOP and this activity finishes.
     */
    override fun onBackPressed() {
        // Close the drawer first if it is open
        if (merListBinding.drawer.isOpen) {
            merListBinding.drawer.close()
        } else {
            super.onBackPressed()
            val intent = Intent(this, HomeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Every way out of onCreate must call TraceMachine.exitMethod to close the method entered
        // here.
        TraceMachine.startTracing("MerchantsListActivity")
        TraceMachine.enterMethod(null, "MerchantsListActivity#onCreate", null)
        super.onCreate(savedInstanceState)

        // Inflated without a parent; the cast below throws ClassCastException if the layout root
        // is not a DrawerLayout.
        val inflatedView = layoutInflater.inflate(R.layout.merchants_list_activity, null, false)
        val drawerLayout = inflatedView as DrawerLayout
        // Each required child view must be present in the inflated layout
        val missingId = when {
            (ViewBindings.findChildViewById(inflatedView, R.id.home_root) as FrameLayout?) == null -> R.id.home_root
            (ViewBindings.findChildViewById(inflatedView, R.id.merchants_list_main_container) as LinearLayout?) == null ->
                R.id.merchants_list_main_container
            (ViewBindings.findChildViewById(inflatedView, R.id.nav_view) as NavigationView?) == null -> R.id.nav_view
            (ViewBindings.findChildViewById(inflatedView, R.id.pager_merchants_list) as ViewPager2?) == null ->
                R.id.pager_merchants_list
            (ViewBindings.findChildViewById(inflatedView, R.id.tab_layout_merchants_list) as TabLayout?) == null ->
                R.id.tab_layout_merchants_list
            (ViewBindings.findChildViewById(inflatedView, R.id.toolbar) as Toolbar?) == null -> R.id.toolbar
            (ViewBindings.findChildViewById(inflatedView, R.id.toolbar_logo) as ImageView?) == null -> R.id.toolbar_logo
            else -> null
        }
        // Throws with the resource name of the first missing view in the order checked above; for
        // example, a layout lacking both nav_view and toolbar reports nav_view.
        if (missingId != null) {
            val resourceName = inflatedView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // The same DrawerLayout serves as both root and drawer, so merListBinding.drawer is the
        // view set as content.
        merListBinding = MerchantsListBinding(drawerLayout, drawerLayout)
        // LOCK_MODE_LOCKED_CLOSED blocks user gestures but not opening from code.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        val view = merListBinding.root
        setContentView(view)

        // Assigned before the early return below, so onResume never reads an uninitialised
        // lateinit.
        firebaseAnalytics = Firebase.analytics

        val sharedPrefs =
            getSharedPreferences(getString(R.string.preference_key), Context.MODE_PRIVATE)
        // On a null preferences object, onCreate closes the trace and stops, leaving the token and
        // merchant type empty and skipping the fetch.
        if (sharedPrefs == null) {
            TraceMachine.exitMethod()
            return
        }
        customerToken = sharedPrefs.getString(
            getString(R.string.preference_file_customer_token_key),
            ""
        ).toString()

        val intent = intent
        val action = intent?.action
        val appLinkData: Uri? = intent?.data
        // Only a VIEW intent that carries data counts as a link; a missing type parameter gives an
        // empty string, so the extra can fill it later.
        if (Intent.ACTION_VIEW == action && appLinkData != null) {
            merchantType = appLinkData.getQueryParameter("type") ?: ""
        }

        // With no token, the link path goes through StringUtils2.trimPrefix with "/" and then to
        // BitmapDescriptors.open. With no link, an empty string is passed. The drawer, pager and
        // fetch are skipped.
        if (customerToken.isBlank()) {
            // removePrefix strips one leading slash, so a link path /merchants/list arrives as
            // merchants/list.
            BitmapDescriptors.open(
                this,
                appLinkData?.path
                    ?.let { it.removePrefix("/") } ?: "")
        } else {
            //fetch MerchantIndustriesList
            setupSkinnedToolbar(this)

            // The extra is consulted only when the link gave nothing, so a link's type takes
            // priority over the extra.
            if (merchantType.isEmpty())
                merchantType = intent.getStringExtra("2131886453") ?: ""

            viewPager = findViewById(R.id.pager_merchants_list)
            tabLayout = findViewById(R.id.tab_layout_merchants_list)
            val linearLayout: LinearLayout =
                findViewById(R.id.merchants_list_main_container)

            // Enqueued asynchronously, so onCreate finishes before the response reaches
            // MerchantIndustryCallback.
            webServices.getMerchantIndustriesList().enqueue(
                MerchantIndustryCallback(
                    this@MerchantsListActivity
                )
            )
        }

        TraceMachine.exitMethod()
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so returning to this screen records another screen_view.
        val params = bundleOf(FirebaseAnalytics.Param.SCREEN_NAME to "WINK+ Merchants: List of Industries", FirebaseAnalytics.Param.SCREEN_CLASS to "MerchantsListActivity")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
    }

    override fun onStart() {
        super.onStart()
        // Paired with activityStopped in onStop, so the monitor sees each start matched by a stop.
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

}
