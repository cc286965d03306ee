/*
 * Sets up a tabbed history screen inside a drawer layout whose drawer is kept shut. onCreate
 * inflates history_activity by hand and checks that each view the binding needs is present. It
 * then builds ActivityHistoryBinding from the root DrawerLayout and reads the customer token from
 * shared preferences. Next it finds the ViewPager2 and TabLayout and enqueues getActiveRdpMode,
 * handing this activity to VoucherListCallback2. The pager and tabLayout fields are assigned
 * before that request is enqueued. The companion holds two title lists, one with three entries and
 * one with two.
 */
package smrt.media.wink.android.activity

import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine

import retrofit2.Retrofit
import app.net.adapter.ServiceCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import app.ui.events.VoucherListCallback2
import databinding.ActivityHistoryBinding

import smrt.media.wink.R
import smrt.media.wink.utils.ws.WebServices

import app.ui3.setupSkinnedToolbar
import base.BaseActivity
import androidx.viewbinding.ViewBindings

@Instrumented
class HistoryActivity : BaseActivity(), TraceFieldInterface {
    lateinit var tabLayout: TabLayout
    lateinit var pager: ViewPager2
    /**
     * Read-only view of pager; reading it before onCreate assigns pager throws
     * UninitializedPropertyAccessException.
     */
    val viewPager: ViewPager2 get() = pager
    lateinit var historyBinding: ActivityHistoryBinding
    var customerTokenId = ""

    /**
     * Built on first access, the getActiveRdpMode call in onCreate, and reused on every later
     * access.
     */
    val webServices: WebServices by lazy {
        val builder = Retrofit.Builder()
        builder.addCallAdapterFactory(ServiceCallAdapterFactory.create())
        val retrofit = builder.addConverterFactory(
            GsonConverterFactory.create()).baseUrl(
            "https://webservices.rewards.example/").build().create(
            WebServices::class.java
        )
        retrofit as WebServices
    }

    // The trace is not kept: onCreate enters its method trace without one
    override fun _nr_setTrace(trace: Trace?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("HistoryActivity")
        TraceMachine.enterMethod(null, "HistoryActivity#onCreate", null)
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.history_activity, null, false)
        // The cast throws ClassCastException if the layout root is not a DrawerLayout; this one
        // object later serves as both root and drawer of the binding.
        val layout = view as DrawerLayout
        // Fail fast when the layout lacks a view this screen needs
        val missingId = when {
            ViewBindings.findChildViewById<LinearLayout>(view, R.id.history_main_container) == null -> R.id.history_main_container
            ViewBindings.findChildViewById<FrameLayout>(view, R.id.home_root) == null -> R.id.home_root
            ViewBindings.findChildViewById<NavigationView>(view, R.id.nav_view) == null -> R.id.nav_view
            ViewBindings.findChildViewById<ViewPager2>(view, R.id.pager_history) == null -> R.id.pager_history
            ViewBindings.findChildViewById<TabLayout>(view, R.id.tab_layout_history) == null -> R.id.tab_layout_history
            ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar) == null -> R.id.toolbar
            ViewBindings.findChildViewById<ImageView>(view, R.id.toolbar_logo) == null -> R.id.toolbar_logo
            else -> null
        }
        if (missingId != null) {
            // getResourceName returns the full package:type/entry name, so the exception message
            // names the exact view that is absent.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        historyBinding = ActivityHistoryBinding(layout, layout)
        val drawerLayout: DrawerLayout = historyBinding.drawer

        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        setContentView(historyBinding.root)

        // The early return closes the method trace first, keeping it balanced with enterMethod
        // above.
        val sharedPreferences = this.getSharedPreferences(getString(R.string.preference_key), Context.MODE_PRIVATE) ?: run {
            TraceMachine.exitMethod()
            return
        }
        // Stays empty when nothing is stored under the customer-token key.
        customerTokenId = sharedPreferences.getString(getString(R.string.preference_file_customer_token_key), "").toString()

        setupSkinnedToolbar(this)

        // Looked up after setContentView; these are views the check above already confirmed are in
        // the layout.
        this.pager = this.findViewById(R.id.pager_history)
        this.tabLayout = this.findViewById(R.id.tab_layout_history)

        // The request is asynchronous, and VoucherListCallback2 receives this activity with pager
        // and tabLayout already assigned.
        webServices.getActiveRdpMode().enqueue(VoucherListCallback2(this))

        TraceMachine.exitMethod()
    }

    override fun onStart() {
        super.onStart()
        // Reports start and stop to the application state monitor so that foreground and
        // background changes of the app are tracked.
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    companion object {
        val tabTitles = arrayOf(
            "eVouchers",
            "NETS Top-up",
            "Points"
        )

        /**
         * Same as tabTitles without its middle entry, giving two titles instead of three.
         */
        val shortTabTitles = arrayOf(
            "eVouchers",
            "Points"
        )
    }
}
