/*
 * Hosts the biometric setup fragment in a drawer layout whose drawer is locked closed, following
 * the same lifecycle pattern as the other drawer activities here. onCreate is traced from before
 * super.onCreate to its end, stores the analytics instance, styles the toolbar and adds the
 * fragment only on first creation. onStart and onStop report visibility to the application state
 * monitor. onResume logs a screen view, and Back closes an open drawer before deferring to the
 * default behavior.
 */
package smrt.media.wink.android.activity

import android.os.Bundle
import androidx.drawerlayout.widget.DrawerLayout
import base.BaseActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import databinding.ActivityDrawerBinding
import app.wink.ui.BiometricSetupFragment
import smrt.media.wink.R
import app.ui3.setupSkinnedToolbar
import androidx.core.os.bundleOf
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

@Instrumented
class BiometricSetupActivity : BaseActivity(), TraceFieldInterface {

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    private lateinit var setupBinding: ActivityDrawerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // The trace is started before super.onCreate so that the whole method is covered, and
        // exitMethod at the end closes it.
        TraceMachine.startTracing("BiometricSetupActivity")
        TraceMachine.enterMethod(null, "BiometricSetupActivity#onCreate", null)
        super.onCreate(savedInstanceState)
        setupBinding = ActivityDrawerBinding.inflate(layoutInflater)
        // Locking the drawer closed stops a swipe from opening it on this screen.
        setupBinding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        setContentView(setupBinding.root)

        @Suppress("UNUSED_VARIABLE")
        val firebaseAnalytics = Firebase.analytics.also {
            this.firebaseAnalytics = it
        }

        setupSkinnedToolbar(this)



        // A null bundle means first creation; on recreation the fragment manager restores the
        // existing fragment, so adding it again would leave two with the same tag.
        if (savedInstanceState == null) {

            val fragmentManager = supportFragmentManager
            val transaction = fragmentManager.beginTransaction()

            val tag = "BiometricSetupFragment"
            val fragment = BiometricSetupFragment()

            // Places the biometric setup fragment in the content frame
            transaction.add(R.id.content_frame, fragment, tag)
            transaction.commit()
        }
        TraceMachine.exitMethod()

    }


    override fun onResume() {
        super.onResume()
        val bundle = bundleOf(FirebaseAnalytics.Param.SCREEN_NAME to "Biometric Setup", FirebaseAnalytics.Param.SCREEN_CLASS to "BiometricSetupActivity")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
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

    // Hook required by TraceFieldInterface
    override fun _nr_setTrace(trace: Trace) {
    }



    override fun onBackPressed() {
        when {
            // The drawer can be open here only if code opened it, since it is locked closed
            // against swipes.
            setupBinding.drawer.isOpen -> setupBinding.drawer.close()
            else -> super.onBackPressed()
        }
    }


}
