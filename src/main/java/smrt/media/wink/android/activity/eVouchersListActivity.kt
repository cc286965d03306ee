/*
 * Lists the customer's available eVouchers by hosting EVouchersListFragment in a drawer layout
 * whose drawer is locked closed, passing it only the stored customer token. The activity is
 * instrumented for New Relic. onCreate opens a trace with TraceMachine and closes it with
 * exitMethod on both of its exit paths, and onStart and onStop report to ApplicationStateMonitor.
 * Once the drawer is closed, back starts HomeActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes
 * this activity.
 */
package smrt.media.wink.android.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.drawerlayout.widget.DrawerLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import base.BaseActivity
import databinding.ActivityDrawerBinding
import app.wink.ui.EVouchersListFragment
import smrt.media.wink.R
import app.ui3.setupSkinnedToolbar
import androidx.core.os.bundleOf
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

@Instrumented
class eVouchersListActivity : BaseActivity(), TraceFieldInterface {
    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var evouchersListBinding: ActivityDrawerBinding

    /**
     * Required by TraceFieldInterface; the trace passed in is not stored.
     */
    override fun _nr_setTrace(trace: Trace) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before enterMethod and must be ended by exitMethod, so every return from
        // onCreate has to call exitMethod first.
        TraceMachine.startTracing("eVouchersListActivity")
        // Calls enterMethod once; a NoSuchFieldError is ignored. Any other error
        // propagates out of onCreate.
        while (true) {
            try {
                TraceMachine.enterMethod(null, "eVouchersListActivity#onCreate", null)
            } catch (e: NoSuchFieldError) {
                break
            }
            break
        }
        super.onCreate(savedInstanceState)
        evouchersListBinding = ActivityDrawerBinding.inflate(layoutInflater)
        evouchersListBinding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        setContentView(evouchersListBinding.root)

        firebaseAnalytics = Firebase.analytics

        // The early return still ends the trace, so it is not left open.
        val sharedPrefs = this.getSharedPreferences(getString(R.string.preference_key), Context.MODE_PRIVATE) ?: run {
            TraceMachine.exitMethod()
            return
        }

        val defaultVal = ""
        val tokenKey = getString(R.string.preference_file_customer_token_key)
        val customerToken = sharedPrefs.getString(tokenKey, defaultVal).toString()

        setupSkinnedToolbar(this)

        // Only on a fresh start; after recreation the fragment manager restores the fragment and
        // its token argument.
        if (savedInstanceState == null) {
            val fragment = EVouchersListFragment()
            fragment.arguments = Bundle().apply {
                putString("KEY_AUTH_TOKEN", customerToken)
            }
            supportFragmentManager
                .beginTransaction()
                .add(R.id.content_frame, fragment, "eVouchersListFragment")
                .commit()
        }
        TraceMachine.exitMethod()
    }

    override fun onBackPressed() {
        if (evouchersListBinding.drawer.isOpen) {
            evouchersListBinding.drawer.close()
        } else {
            super.onBackPressed()
            // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing HomeActivity in the
            // task rather than stacking another one on top.
            val i = Intent(this, HomeActivity::class.java)
            i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(i)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        val bundle = bundleOf(FirebaseAnalytics.Param.SCREEN_NAME to "Available eVouchers", FirebaseAnalytics.Param.SCREEN_CLASS to "eVouchersListActivity")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    override fun onStart() {
        super.onStart()
        // Each start and stop is reported, so New Relic can tell when the app moves between
        // foreground and background.
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }
}
