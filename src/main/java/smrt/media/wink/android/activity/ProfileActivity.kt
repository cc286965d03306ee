/*
 * Hosts the profile screen: onCreate inflates the drawer layout with its drawer locked shut, reads
 * the stored customer token from shared preferences and hands it to a ProfileFragment placed in
 * the content frame. onResume logs a Firebase screen_view event each time the screen comes to the
 * foreground, using the analytics instance that onCreate assigns, so onCreate must run first.
 */
package smrt.media.wink.android.activity

import android.content.Context
import android.os.Bundle
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import app.ui.events.ProfileBaseActivity
import app.ui3.setupSkinnedToolbar
import app.wink.ui.ProfileFragment
import com.google.firebase.analytics.FirebaseAnalytics
import databinding.ActivityDrawerBinding
import smrt.media.wink.R
import androidx.core.os.bundleOf
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

class ProfileActivity : ProfileBaseActivity() {
    lateinit var profileBinding : ActivityDrawerBinding
    lateinit var firebaseAnalytics : FirebaseAnalytics

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        profileBinding = ActivityDrawerBinding.inflate(layoutInflater)
        // Locking closed stops the drawer from being swiped open on this screen, though the layout
        // still contains it.
        profileBinding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        val view = profileBinding.root
        setContentView(view)
        firebaseAnalytics = Firebase.analytics
        val sharedPref = this.getSharedPreferences(getString(R.string.preference_key),Context.MODE_PRIVATE) ?: return
        val authToken = sharedPref.getString(getString(R.string.preference_file_customer_token_key),"").toString()
        setupSkinnedToolbar(this)
        // The fragment is added only on first creation; after a configuration change the fragment
        // manager restores the existing fragment, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                val fragment: Fragment = ProfileFragment()
                val bundle = Bundle()
                bundle.putString("KEY_AUTH_TOKEN", authToken)
                fragment.arguments = bundle
                add(R.id.content_frame, fragment, "ProfileFragment")
            }
        }
    }

    public override fun onResume() {
        super.onResume()

        val bundle2 = bundleOf(FirebaseAnalytics.Param.SCREEN_NAME to "Profile", FirebaseAnalytics.Param.SCREEN_CLASS to "ProfileActivity")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle2)
    }
}
