/*
 * Hosts the contact screen shown after sign-in. onCreate inflates the drawer layout with the
 * drawer locked and reads the customer token from private preferences into a field. It adds
 * ContactUsFragment with the token on first creation, and each resume logs a Firebase screen_view.
 * Unlike the traced screens, it makes no New Relic calls of its own.
 */
package smrt.media.wink.android.activity

import android.app.Activity
import android.os.Bundle
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics
import app.ui3.setupSkinnedToolbar
import app.ui.events.ContactUsActivityBase
import app.wink.ui.ContactUsFragment
import databinding.ActivityDrawerBinding
import smrt.media.wink.R
import androidx.core.os.bundleOf
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

class ContactUsActivity : ContactUsActivityBase() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // contactBinding and firebaseAnalytics are assigned before the possible early return, so
        // onResume finds them set.
        contactBinding = ActivityDrawerBinding.inflate(layoutInflater)
        contactBinding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        val view: DrawerLayout = contactBinding.root
        setContentView(view)

        firebaseAnalytics = Firebase.analytics
        // If this is null, onCreate returns without a fragment and customerToken stays empty.
        val sharedPref = getSharedPreferences(
                getString(R.string.preference_key), Activity.MODE_PRIVATE)
                ?: return

        customerToken = sharedPref.getString(getString(R.string.preference_file_customer_token_key), "").toString()

        setupSkinnedToolbar(this)

        // A restored activity already has its fragment back from the fragment manager, so it is
        // added only when savedInstanceState is null.
        if (savedInstanceState == null) {
            val fragmentManager = supportFragmentManager
            val fragment: Fragment = ContactUsFragment()
            val arguments = Bundle()
            arguments.putString("KEY_AUTH_TOKEN", customerToken)
            fragment.arguments = arguments
            fragmentManager.beginTransaction().add(R.id.content_frame, fragment,
                "ContactUsFragment").commit()
        }
    }

    override fun onResume() {
        super.onResume()
        val screenBundle = bundleOf(FirebaseAnalytics.Param.SCREEN_NAME to "Message us after sign in", FirebaseAnalytics.Param.SCREEN_CLASS to "ContactUsActivity")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, screenBundle)
    }

    lateinit var firebaseAnalytics: FirebaseAnalytics

    lateinit var contactBinding: ActivityDrawerBinding

    /**
     * Defaults to empty and is overwritten only when preferences are available.
     */
    var customerToken: String = ""
}
