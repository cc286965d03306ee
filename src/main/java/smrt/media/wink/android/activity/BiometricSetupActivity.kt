package smrt.media.wink.android.activity

import analytics.AnalyticsProvider
import android.os.Bundle
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.k_2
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
import toolbar.setupSkinnedToolbar
import util.BundleHelper

/**
 * Hosts BiometricSetupFragment inside a drawer layout with the drawer locked closed.
 */
@Instrumented
class BiometricSetupActivity : BaseActivity(), TraceFieldInterface {

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    private lateinit var setupBinding: ActivityDrawerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("BiometricSetupActivity")
        // The trace must be exited before onCreate returns; this method has a single exit at the
        // end.
        TraceMachine.enterMethod(null, "BiometricSetupActivity#onCreate", null)
        super.onCreate(savedInstanceState)
        setupBinding = ActivityDrawerBinding.inflate(layoutInflater)
        setupBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        setContentView(setupBinding.root)

        @Suppress("UNUSED_VARIABLE")
        val firebaseAnalytics = AnalyticsProvider.getInstance().also {
            this.firebaseAnalytics = it
        }

        setupSkinnedToolbar()



        // On recreation the saved state already holds the fragment, so it is added only on a fresh
        // start to avoid a duplicate.
        if (savedInstanceState == null) {

            val fragmentManager = supportFragmentManager
            val transaction = k_2.a(fragmentManager, fragmentManager)

            val tag = "BiometricSetupFragment"
            val fragment = BiometricSetupFragment()

            // Places the biometric setup fragment in the content frame
            transaction.d(R.id.content_frame, fragment, tag, 1)
            transaction.g()
        }
        TraceMachine.exitMethod()

    }


    override fun onResume() {
        super.onResume()
        val bundle = BundleHelper.of(
            FirebaseAnalytics.Param.SCREEN_NAME, "Biometric Setup",
            FirebaseAnalytics.Param.SCREEN_CLASS, "BiometricSetupActivity"
        )
        firebaseAnalytics.a(bundle)
    }



    override fun onStart() {
        super.onStart()
        // Paired with activityStopped in onStop; both must stay in place together.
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
            // When the check holds, super.onBackPressed is not called and the activity stays open.
            setupBinding.drawerLayout.l() -> setupBinding.drawerLayout.c()
            else -> super.onBackPressed()
        }
    }


}
