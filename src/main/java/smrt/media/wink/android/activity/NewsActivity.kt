/*
 * Hosts NewsFragment in a drawer layout built by ViewInflateHelper, with the drawer locked closed
 * and the customer token passed to the fragment as KEY_AUTH_TOKEN. onCreate is wrapped in New
 * Relic method tracing, and start and stop notify the New Relic state monitor. A news toolbar menu
 * is inflated, but no item selection is consumed here. Each resume logs a Firebase screen view.
 */
package smrt.media.wink.android.activity

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import base.BaseActivity
import binding.ViewInflateHelper
import com.google.firebase.analytics.FirebaseAnalytics
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import app.wink.ui.NewsFragment
import smrt.media.wink.R
import app.ui3.setupSkinnedToolbar
import androidx.core.os.bundleOf
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

@Instrumented
class NewsActivity : BaseActivity(), TraceFieldInterface {
    private lateinit var newsBinding: ViewInflateHelper
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    // The New Relic agent hands in its trace here; this screen traces without keeping it
    override fun _nr_setTrace(trace: Trace?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("NewsActivity")
        // exitMethod is called on both ways out of onCreate: the early null return and the normal
        // end.
        TraceMachine.enterMethod(null, "NewsActivity#onCreate", null)
        super.onCreate(savedInstanceState)

        newsBinding = ViewInflateHelper.inflate(layoutInflater, null)
        newsBinding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        val view = newsBinding.root
        setContentView(view)

        // Assigned before the early return below, so onResume never reads an uninitialised
        // lateinit.
        firebaseAnalytics = Firebase.analytics

        val sharedPrefs =
            getSharedPreferences(getString(R.string.preference_key), Context.MODE_PRIVATE)
        // A null preferences object ends onCreate before the toolbar and fragment are set up.
        if (sharedPrefs == null) {
            TraceMachine.exitMethod()
            return
        }
        val token = sharedPrefs.getString(
            getString(R.string.preference_file_customer_token_key),
            ""
        ).toString()

        setupSkinnedToolbar(this)

        // Added only on first creation, because after recreation the fragment manager restores the
        // existing fragment.
        if (savedInstanceState == null) {
            val fragmentManager = this.supportFragmentManager
            val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
            val fragment: Fragment = NewsFragment()
            val bundle = Bundle()
            // An unset token key gives the empty default, which the fragment receives as is.
            bundle.putString("KEY_AUTH_TOKEN", token)
            fragment.arguments = bundle
            // Operation 1 adds the fragment to the container
            fragmentTransaction.add(R.id.content_frame, fragment, "NewsFragment")
            fragmentTransaction.commit()
        }

        TraceMachine.exitMethod()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val menuInflater = menuInflater
        menuInflater.inflate(R.menu.news_toolbar_menu, menu)

        // Whether the inflated menu is shown depends on the superclass's return value.
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Returns false for every item, so no selection is consumed here and the event is left to
     * other handlers such as fragments.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

            else -> {

            }
        }

        return false
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so returning to this screen records another screen_view.
        val params = bundleOf(FirebaseAnalytics.Param.SCREEN_NAME to "News", FirebaseAnalytics.Param.SCREEN_CLASS to "NewsActivity")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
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

}
