/*
 * Hosts the WINKs Redemption industry list, placing RedemptionIndustryFragment in the content
 * frame with the customer token from shared preferences. onCreate runs inside a New Relic trace,
 * inflates the layout and checks its required child views by hand, builds
 * RedemptionIndustryBinding on the DrawerLayout root and locks the drawer closed. onResume logs a
 * fixed Firebase screen view, onStart and onStop report to New Relic's ApplicationStateMonitor,
 * and back navigation ends by relaunching HomeActivity.
 */
package smrt.media.wink.android.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import com.google.android.material.navigation.NavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import app.wink.ui.RedemptionIndustryFragment
import app.ui3.setupSkinnedToolbar
import binding.RedemptionIndustryBinding
import smrt.media.wink.R
import base.BaseActivity
import androidx.core.os.bundleOf
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import androidx.viewbinding.ViewBindings

@Instrumented
class RedemptionIndustryActivity : BaseActivity(),TraceFieldInterface {
    lateinit var rdpIndBinding : RedemptionIndustryBinding
    lateinit var firebaseAnalytics : FirebaseAnalytics

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing begins before super.onCreate so base-class setup is inside the trace; the early
        // return and the normal end both call exitMethod to match this enterMethod.
        TraceMachine.startTracing("RedemptionIndustryActivity")
        TraceMachine.enterMethod(null, "RedemptionIndustryActivity#onCreate", null)

        super.onCreate(savedInstanceState)

        // A null parent with attachToRoot false returns the layout's own root, which
        // setContentView installs below.
        val layoutView = layoutInflater.inflate(R.layout.redemption_industry_activity, null, false)
        // Every child view the screen relies on must be present in the layout
        val missingViewId = when {
            // Checks run in this order and stop at the first id not found, which becomes the one
            // named in the exception.
            ViewBindings.findChildViewById<FrameLayout>(layoutView, R.id.content_frame) == null -> R.id.content_frame
            ViewBindings.findChildViewById<FrameLayout>(layoutView, R.id.home_root) == null -> R.id.home_root
            ViewBindings.findChildViewById<NavigationView>(layoutView, R.id.nav_view) == null -> R.id.nav_view
            ViewBindings.findChildViewById<Toolbar>(layoutView, R.id.toolbar) == null -> R.id.toolbar
            ViewBindings.findChildViewById<ImageView>(layoutView, R.id.toolbar_logo) == null -> R.id.toolbar_logo
            else -> 0
        }
        if (missingViewId != 0) {
            val resourceName = layoutView.resources.getResourceName(missingViewId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // The required root type: any other root makes this cast throw ClassCastException.
        val drawerLayout = layoutView as DrawerLayout
        rdpIndBinding = RedemptionIndustryBinding(drawerLayout, drawerLayout)
        rdpIndBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        val view = rdpIndBinding.root
        setContentView(view)
        firebaseAnalytics = Firebase.analytics
        val sharedPref = this.getSharedPreferences(getString(R.string.preference_key),Context.MODE_PRIVATE) ?: run {
            TraceMachine.exitMethod()
            return
        }
        val authToken = sharedPref.getString(getString(R.string.preference_file_customer_token_key),"").toString()

        setupSkinnedToolbar(this)
        // Skipped on recreation, since the fragment manager restores the fragment it already holds
        // and adding again would duplicate it.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                val fragment: Fragment = RedemptionIndustryFragment()
                val bundle = Bundle()
                bundle.putString("KEY_AUTH_TOKEN", authToken)
                fragment.arguments = bundle
                add(R.id.content_frame, fragment, "redemptionIndFragment")
            }
        }
        TraceMachine.exitMethod()
    }

    // Trace hook required by New Relic; onCreate traces without a stored trace
    override fun _nr_setTrace(trace: Trace?) {
    }

    public override fun onResume() {
        super.onResume()

        val bundle2 = bundleOf(FirebaseAnalytics.Param.SCREEN_NAME to "WINKs Redemption", FirebaseAnalytics.Param.SCREEN_CLASS to "RedemptionIndustryActivity")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle2)

    }
    /**
     * An open drawer is closed and nothing else happens; otherwise the default back handling runs,
     * then HomeActivity is started with FLAG_ACTIVITY_CLEAR_TOP, which removes any activities
     * above an existing HomeActivity instance in the task, and this activity finishes.
     */
    override fun onBackPressed() {
        if (rdpIndBinding.drawerLayout.isOpen) {
            rdpIndBinding.drawerLayout.close()
        } else {
            super.onBackPressed()
            val intent = Intent(this@RedemptionIndustryActivity, HomeActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                finish()

        }

    }

    /**
     * Reports each start to the monitor, matched by the stop report in onStop.
     */
    public override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    public override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }
}
