/*
 * Hosts the avatar fragment in a drawer layout whose drawer stays locked shut. onCreate is wrapped
 * in a trace that is opened before super.onCreate and closed at its end. onStart and onStop report
 * the activity's visibility to the application state monitor. onResume logs a screen view with the
 * analytics instance stored in onCreate, and Back closes an open drawer before falling back to the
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
import app.wink.ui.AvatarFragment
import smrt.media.wink.R
import app.ui3.setupSkinnedToolbar
import androidx.core.os.bundleOf
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

@Instrumented
class AvatarActivity : BaseActivity(), TraceFieldInterface {

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    private lateinit var avatarBinding: ActivityDrawerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // The trace is opened before super.onCreate so that the whole method is covered;
        // exitMethod at the end closes it.
        TraceMachine.startTracing("AvatarActivity")
        TraceMachine.enterMethod(null, "AvatarActivity#onCreate", null)
        super.onCreate(savedInstanceState)
        avatarBinding = ActivityDrawerBinding.inflate(layoutInflater)
        // While the drawer is locked closed, a swipe cannot open it.
        avatarBinding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        setContentView(avatarBinding.root)

        @Suppress("UNUSED_VARIABLE")
        val firebaseAnalytics = Firebase.analytics.also {
            this.firebaseAnalytics = it
        }

        setupSkinnedToolbar(this)

        // After a recreation, the fragment manager restores the fragment it had, so adding another
        // one would stack a duplicate with the same tag.
        if (savedInstanceState == null) {
            val fragmentManager = supportFragmentManager
            val transaction = fragmentManager.beginTransaction()

            val tag = "AvatarFragment"
            val fragment = AvatarFragment()

            // Places the avatar fragment in the content frame
            transaction.add(R.id.content_frame, fragment, tag)
            transaction.commit()
        }
        TraceMachine.exitMethod()

    }



    override fun onResume() {
        super.onResume()
        val bundle = bundleOf(FirebaseAnalytics.Param.SCREEN_NAME to "Avatar", FirebaseAnalytics.Param.SCREEN_CLASS to "AvatarActivity")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }



    override fun onStart() {
        super.onStart()
        // Paired with activityStopped in onStop, so each start is matched by a stop.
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
        // With the drawer locked closed, the first branch applies only if the drawer was opened in
        // code.
        when {
            avatarBinding.drawer.isOpen -> avatarBinding.drawer.close()
            else -> super.onBackPressed()
        }
    }
}
