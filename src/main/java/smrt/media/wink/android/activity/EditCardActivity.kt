/*
 * Hosts the edit-card screen. It reads the customer token from private preferences and the card
 * id, number and tag from the launching intent. On first creation it adds EditCardFragment with
 * all four as arguments. onCreate is wrapped in New Relic TraceMachine calls, and start and stop
 * are reported to ApplicationStateMonitor. Each resume logs a Firebase screen_view, and back
 * closes the locked drawer if it is open.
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
import app.wink.ui.EditCardFragment
import databinding.ActivityDrawerBinding
import smrt.media.wink.R
import base.BaseActivity
import androidx.core.os.bundleOf
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

@Instrumented
class EditCardActivity : BaseActivity(), TraceFieldInterface {

    lateinit var firebaseAnalytics: FirebaseAnalytics

    lateinit var editCardBinding: ActivityDrawerBinding

    // The trace handed in by the agent is not kept; onCreate traces without a parent.
    override fun _nr_setTrace(trace: Trace?) {
    }

    override fun onCreate(bundle: Bundle?) {

        // Started before super.onCreate. Every return from onCreate must be preceded by exitMethod
        // to keep the trace balanced.
        TraceMachine.startTracing(TAG)
        TraceMachine.enterMethod(null, "EditCardActivity#onCreate", null)
        super.onCreate(bundle)

        editCardBinding = ActivityDrawerBinding.inflate(layoutInflater)
        editCardBinding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        val view: DrawerLayout = editCardBinding.root
        setContentView(view)

        firebaseAnalytics = Firebase.analytics

        // A null result exits the trace and returns before any intent extras are read.
        val sharedPref = getSharedPreferences(
                getString(R.string.preference_key), Activity.MODE_PRIVATE)
                ?: run {
                    TraceMachine.exitMethod()
                    return
                }

        val customerToken = sharedPref.getString(getString(R.string.preference_file_customer_token_key), "").toString()

        setupSkinnedToolbar(this)
        // Defaults to 0 when the caller passes no KEY_CARD_ID.
        val cardId = intent.getIntExtra("KEY_CARD_ID", 0)
        // The cast to String throws if KEY_CARD_NO is absent, and the next line does the same for
        // KEY_CARD_TAG, so callers must always supply both. These reads come before the bundle
        // check, so the rule holds on recreation as well.
        val cardNumber = intent.getStringExtra("KEY_CARD_NO") as String
        val cardTag = intent.getStringExtra("KEY_CARD_TAG") as String
        // Extras are copied into fragment arguments only on first creation. A restored fragment
        // keeps the values it was first given.
        if (bundle == null) {
            val fragmentManager = supportFragmentManager
            val fragment: Fragment = EditCardFragment()
            val arguments = Bundle()
            arguments.putString("KEY_AUTH_TOKEN", customerToken)
            // The fragment arguments reuse the intent's key names, so the fragment reads the same
            // keys the caller set.
            arguments.putInt("KEY_CARD_ID", cardId)
            arguments.putString("KEY_CARD_NO", cardNumber)
            arguments.putString("KEY_CARD_TAG", cardTag)
            fragment.arguments = arguments
            fragmentManager.beginTransaction().add(R.id.content_frame, fragment, "EditCardFragment").commit()
        }
        TraceMachine.exitMethod()
    }

    override fun onResume() {
        super.onResume()
        val screenBundle = bundleOf(FirebaseAnalytics.Param.SCREEN_NAME to "Edit Card", FirebaseAnalytics.Param.SCREEN_CLASS to "EditCardActivity")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, screenBundle)
    }
    override fun onStart() {
        super.onStart()
        // Balanced by activityStopped in onStop.
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }
    override fun onBackPressed() {
        // An open drawer is closed first, and only a closed one lets back leave the screen.
        if(editCardBinding.drawer.isOpen)
            editCardBinding.drawer.close()
        else
            super.onBackPressed()
    }

    companion object {
        private const val TAG = "EditCardActivity"
    }
}
