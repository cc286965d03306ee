/*
 * Shows the cards screen. onCreate inflates ActivityDrawerBinding with the drawer locked, loads
 * the customer token from private preferences into a field, and adds CardsFragment with it on
 * first creation. onCreate runs inside a New Relic trace, and start and stop go to
 * ApplicationStateMonitor. Every resume logs a Firebase screen_view.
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
import app.wink.ui.CardsFragment
import databinding.ActivityDrawerBinding
import smrt.media.wink.R
import base.BaseActivity
import androidx.core.os.bundleOf
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

@Instrumented
class CardsActivity : BaseActivity(), TraceFieldInterface {

    /**
     * Assigned before the early return in onCreate, so onResume can log with it.
     */
    lateinit var firebaseAnalytics: FirebaseAnalytics

    lateinit var cardsBinding: ActivityDrawerBinding

    /**
     * Stays empty if preferences are unavailable or hold no token. Otherwise it is filled in
     * onCreate and handed to the fragment as KEY_AUTH_TOKEN.
     */
    var customerToken: String = ""

    // The trace handed in by the agent is not kept; onCreate traces without a parent.
    override fun _nr_setTrace(trace: Trace?) {
    }

    override fun onCreate(bundle: Bundle?) {

        // The trace is started before super.onCreate, and both exits from onCreate call exitMethod
        // to close it.
        TraceMachine.startTracing(TAG)
        TraceMachine.enterMethod(null, "CardsActivity#onCreate", null)
        super.onCreate(bundle)

        cardsBinding = ActivityDrawerBinding.inflate(layoutInflater)
        cardsBinding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        val view: DrawerLayout = cardsBinding.root
        setContentView(view)

        firebaseAnalytics = Firebase.analytics

        // On null the trace is closed before returning, which leaves customerToken empty and no
        // fragment added.
        val sharedPref = getSharedPreferences(
                getString(R.string.preference_key), Activity.MODE_PRIVATE)
                ?: run {
                    TraceMachine.exitMethod()
                    return
                }

        customerToken = sharedPref.getString(getString(R.string.preference_file_customer_token_key), "").toString()

        setupSkinnedToolbar(this)

        // Only on first creation. After a configuration change, the restored CardsFragment keeps
        // its original arguments and is not added again.
        if (bundle == null) {
            val fragmentManager = supportFragmentManager
            val fragment: Fragment = CardsFragment()
            val arguments = Bundle()
            arguments.putString("KEY_AUTH_TOKEN", customerToken)
            fragment.arguments = arguments
            fragmentManager.beginTransaction().add(R.id.content_frame, fragment, "CardsFragment").commit()
        }
        TraceMachine.exitMethod()
    }

    override fun onResume() {
        super.onResume()
        val screenBundle = bundleOf(FirebaseAnalytics.Param.SCREEN_NAME to "Cards", FirebaseAnalytics.Param.SCREEN_CLASS to "CardsActivity")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, screenBundle)
    }
    override fun onStart() {
        super.onStart()
        // Paired with activityStopped in onStop. The two calls must stay in onStart and onStop to
        // remain balanced.
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    companion object {
        private const val TAG = "CardsActivity"
    }
}
