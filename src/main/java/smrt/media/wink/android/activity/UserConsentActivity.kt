/*
 * Shows a location disclosure with agree and disagree buttons. Agreeing returns RESULT_OK to the
 * caller and finishes. Disagreeing calls finishAffinity, which closes this task's activities and
 * gives no result. onCreate is wrapped in New Relic trace calls, onStart and onStop report to
 * ApplicationStateMonitor, and each resume logs a Firebase screen view.
 */
package smrt.media.wink.android.activity

import android.os.Bundle
import android.widget.Button
import com.google.firebase.analytics.FirebaseAnalytics
import smrt.media.wink.R
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

@com.newrelic.agent.android.instrumentation.Instrumented
class UserConsentActivity : AppCompatActivity(), com.newrelic.agent.android.api.v2.TraceFieldInterface {
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    private lateinit var btnAgree: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        // Starts a trace named after this activity; enterMethod below and exitMethod at the end of
        // onCreate bracket the method's work.
        com.newrelic.agent.android.tracing.TraceMachine.startTracing("UserConsentActivity")
        // Calls enterMethod once; a NoSuchFieldError is ignored.
        while (true) {
            try {
                com.newrelic.agent.android.tracing.TraceMachine.enterMethod(null, "UserConsentActivity#onCreate", null)
            } catch (e: NoSuchFieldError) {
                break
            }
            break
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_consent_activity)

        // onResume reads firebaseAnalytics, so it relies on this assignment having run in onCreate.
        firebaseAnalytics = Firebase.analytics
        btnAgree = findViewById(R.id.user_consent_btn_agree)
        findViewById<Button>(R.id.user_consent_btn_disagree).apply {
            setOnClickListener {
                // finishAffinity finishes this activity and those below it with the same affinity
                // in the task, so the caller gets no RESULT_OK.
                finishAffinity()
            }
        }
        btnAgree.apply {

            setOnClickListener {
                // HomeActivity's launcher asks for the location permission on RESULT_OK.
                setResult(RESULT_OK)
                finish()
            }
        }
        // Pairs with the enterMethod call at the top of onCreate.
        com.newrelic.agent.android.tracing.TraceMachine.exitMethod()
    }

    override fun onResume() {
        super.onResume()
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundleOf(FirebaseAnalytics.Param.SCREEN_NAME to "Location Disclosure", FirebaseAnalytics.Param.SCREEN_CLASS to "UserConsentActivity"))
    }


    override fun onStart() {
        super.onStart()
        // Pairs with activityStopped in onStop, so New Relic sees each start matched by a stop.
        com.newrelic.agent.android.background.ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        com.newrelic.agent.android.background.ApplicationStateMonitor.getInstance().activityStopped()
    }

    private companion object {
        const val defaultFlag = 0
    }

    // Hook required by TraceFieldInterface
    override fun _nr_setTrace(trace: com.newrelic.agent.android.tracing.Trace?) {
    }
}
