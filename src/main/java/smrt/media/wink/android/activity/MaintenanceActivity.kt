/*
 * Shows a maintenance notice with one OK button, whose click handling is given to
 * ActionClickListener4. Screen views go to Mixpanel once per creation and to Firebase on every
 * resume. The body of onCreate sits between New Relic's startTracing/enterMethod and exitMethod.
 * onStart and onStop report the activity's visibility to ApplicationStateMonitor.
 */
package smrt.media.wink.android.activity

import android.os.Bundle
import android.widget.Button
import app.analytics.MixpanelTracker
import base.BaseActivity
import app.ui.events.ActionClickListener4
import com.google.firebase.analytics.FirebaseAnalytics
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import org.json.JSONObject
import androidx.core.os.bundleOf
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

@Instrumented
class MaintenanceActivity : BaseActivity(), TraceFieldInterface {
    /**
     * Set in onCreate and read in onResume, which the lifecycle runs after onCreate, so it is
     * always assigned by then.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("MaintenanceActivity")
        // Paired with the exitMethod call at the end of onCreate.
        TraceMachine.enterMethod(null, "MaintenanceActivity#onCreate", null)
        super.onCreate(savedInstanceState)

        setContentView(smrt.media.wink.R.layout.maintenance_activity)
        firebaseAnalytics =
            Firebase.analytics
        val okButton = findViewById<Button>(smrt.media.wink.R.id.btn_maintenance_ok)
        okButton.setOnClickListener(ActionClickListener4(this,1))

        // for analytics
        val props = JSONObject()
        props.put("page","maintenance_screen")
        MixpanelTracker.Tracking.track("screen_view",props)
        TraceMachine.exitMethod()
    }

    override fun onResume() {
        super.onResume()
        val args: Bundle = bundleOf(FirebaseAnalytics.Param.SCREEN_NAME to "App Maintenance", FirebaseAnalytics.Param.SCREEN_CLASS to MaintenanceActivity::class.java.simpleName)
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, args)
    }

    public override fun onStart() {
        super.onStart()
        // Matched by activityStopped in onStop, so each start the monitor sees has a stop.
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    public override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    // Required by TraceFieldInterface; the trace is not kept
    override fun _nr_setTrace(trace: Trace?) {
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
