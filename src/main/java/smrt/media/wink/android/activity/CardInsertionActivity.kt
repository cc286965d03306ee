/*
 * Hosts the card insertion screen. onCreate inflates a shared drawer layout with the drawer locked
 * shut and reads the saved customer token from private preferences. On first creation only, it
 * adds CardInsertionFragment with that token as its argument. onCreate sits inside New Relic
 * TraceMachine enter and exit calls, and start and stop are reported to ApplicationStateMonitor.
 * Each resume logs a Firebase screen_view event.
 */
package smrt.media.wink.android.activity

import android.app.Activity
import android.os.Bundle
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import app.ui3.setupSkinnedToolbar
import app.wink.ui.CardInsertionFragment
import databinding.ActivityDrawerBinding
import smrt.media.wink.R
import base.BaseActivity
import androidx.core.os.bundleOf
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

@Instrumented
class CardInsertionActivity : BaseActivity(), TraceFieldInterface {
    /**
     * Set in onCreate before the preferences lookup can return early, so onResume still finds it
     * assigned.
     */
    lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Also assigned before any early return, because onBackPressed reads its drawer.
     */
    lateinit var cardInsertionBinding: ActivityDrawerBinding

    // The trace handed in by the agent is not kept; onCreate traces without a parent.
    override fun _nr_setTrace(trace: Trace?) {
    }

    override fun onCreate(bundle: Bundle?) {
        // Tracing starts before super.onCreate, so base class setup falls inside the trace. Both
        // ways out of onCreate must reach TraceMachine.exitMethod.
        TraceMachine.startTracing(TAG)
        TraceMachine.enterMethod(null, "CardInsertionActivity#onCreate", null)
        super.onCreate(bundle)

        cardInsertionBinding = ActivityDrawerBinding.inflate(layoutInflater)
        // Locked closed, the drawer can't be swiped open on this screen.
        cardInsertionBinding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        val view: DrawerLayout = cardInsertionBinding.root
        setContentView(view)

        firebaseAnalytics = Firebase.analytics

        // If this yields null, the trace is exited before returning so enterMethod and exitMethod
        // stay paired, and no fragment is added.
        val sharedPref = getSharedPreferences(
                getString(R.string.preference_key), Activity.MODE_PRIVATE)
                ?: run {
                    TraceMachine.exitMethod()
                    return
                }

        // A missing token key gives an empty string, which is still passed on to the fragment.
        val customerToken = sharedPref.getString(getString(R.string.preference_file_customer_token_key), "").toString()

        setupSkinnedToolbar(this)

        // A null bundle means first creation. On recreation the fragment manager restores the
        // existing fragment, and adding again would stack a second copy in content_frame.
        if (bundle == null) {
            val fragmentManager = supportFragmentManager
            val fragment: Fragment = CardInsertionFragment()
            val arguments = Bundle()
            arguments.putString("KEY_AUTH_TOKEN", customerToken)
            fragment.arguments = arguments
            fragmentManager.beginTransaction().add(R.id.content_frame, fragment, "CardInsertionFragment").commit()
        }
        TraceMachine.exitMethod()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from another screen logs another screen_view.
        val screenBundle = bundleOf(FirebaseAnalytics.Param.SCREEN_NAME to "Add TRAVEL CARD ID/MEMBERSHIP ID", FirebaseAnalytics.Param.SCREEN_CLASS to "CardInsertionActivity")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, screenBundle)
    }
    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }
    override fun onBackPressed() {
        // Back first closes an open drawer and leaves through the default handling only when it is
        // already closed.
        if(cardInsertionBinding.drawer.isOpen) {
            cardInsertionBinding.drawer.close()
        } else
            super.onBackPressed()
    }

    companion object {
        private const val TAG = "CardInsertionActivity"
    }
}
