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
import app.wink.ui.AvatarFragment
import smrt.media.wink.R
import toolbar.setupSkinnedToolbar
import util.BundleHelper

/**
 * Hosts AvatarFragment inside a drawer layout whose drawer is locked closed.
 */
@Instrumented
class AvatarActivity : BaseActivity(), TraceFieldInterface {

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    private lateinit var avatarBinding: ActivityDrawerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so the trace covers it. exitMethod must be reached
        // on every path out of onCreate.
        TraceMachine.startTracing("AvatarActivity")
        TraceMachine.enterMethod(null, "AvatarActivity#onCreate", null)
        super.onCreate(savedInstanceState)
        avatarBinding = ActivityDrawerBinding.inflate(layoutInflater)
        avatarBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        setContentView(avatarBinding.root)

        @Suppress("UNUSED_VARIABLE")
        val firebaseAnalytics = AnalyticsProvider.getInstance().also {
            this.firebaseAnalytics = it
        }

        setupSkinnedToolbar()

        // Adds the fragment only on a fresh start. After recreation the fragment manager restores
        // it, and adding it again would create a second copy.
        if (savedInstanceState == null) {
            val fragmentManager = supportFragmentManager
            val transaction = k_2.a(fragmentManager, fragmentManager)

            val tag = "AvatarFragment"
            val fragment = AvatarFragment()

            // Places the avatar fragment in the content frame
            transaction.d(R.id.content_frame, fragment, tag, 1)
            transaction.g()
        }
        TraceMachine.exitMethod()

    }



    override fun onResume() {
        super.onResume()
        val bundle = BundleHelper.of(
            FirebaseAnalytics.Param.SCREEN_NAME, "Avatar",
            FirebaseAnalytics.Param.SCREEN_CLASS, "AvatarActivity"
        )
        firebaseAnalytics.a(bundle)
    }



    override fun onStart() {
        super.onStart()
        // This call and activityStopped in onStop must stay paired.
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
            // When the check holds, super.onBackPressed is skipped and the activity stays open.
            avatarBinding.drawerLayout.l() -> avatarBinding.drawerLayout.c()
            else -> super.onBackPressed()
        }
    }
}
