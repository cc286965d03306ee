package smrt.media.wink.android.activity

import android.app.Activity
import android.os.Bundle
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics
import analytics.AnalyticsProvider
import toolbar.setupSkinnedToolbar
import app.ui.events.ContactUsActivityBase
import app.wink.ui.ContactUsFragment
import util.BundleHelper
import databinding.ActivityDrawerBinding
import smrt.media.wink.R

/**
 * Same drawer setup as the other card screens, without trace calls. The early return therefore has
 * nothing to close.
 */
class ContactUsActivity : ContactUsActivityBase() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contactBinding = ActivityDrawerBinding.inflate(layoutInflater)
        // Locked closed, so the drawer cannot be swiped open here.
        contactBinding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        val view: DrawerLayout = contactBinding.root
        setContentView(view)

        // Set before the early return, so onResume can always use it.
        firebaseAnalytics = AnalyticsProvider.getAnalytics()
        val sharedPref = getSharedPreferences(
                getString(R.string.preference_key), Activity.MODE_PRIVATE)
                ?: return

        customerToken = sharedPref.getString(getString(R.string.preference_file_customer_token_key), "").toString()

        setupSkinnedToolbar(this)

        // Added only on first creation; a recreated activity already has the restored fragment.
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
        val screenBundle = BundleHelper.createBundle(
                FirebaseAnalytics.Param.SCREEN_NAME, "Message us after sign in",
                FirebaseAnalytics.Param.SCREEN_CLASS, "ContactUsActivity"
        )
        firebaseAnalytics.a(screenBundle)
    }

    lateinit var firebaseAnalytics: FirebaseAnalytics

    lateinit var contactBinding: ActivityDrawerBinding

    var customerToken: String = ""
}
