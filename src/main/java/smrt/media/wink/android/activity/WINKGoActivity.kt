/*
 * The screen inflates the drawer layout with the drawer locked closed and sets up the skinned
 * toolbar. On first creation it adds WinkGoFragment with only the stored customer token. A back
 * press closes an open drawer before leaving the screen. Each resume logs a screen view to
 * Firebase Analytics.
 */
package smrt.media.wink.android.activity

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.drawerlayout.widget.DrawerLayout
import app.ui.events.WinkGoBaseActivity
import app.ui3.setupSkinnedToolbar
import app.wink.ui.WinkGoFragment
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import databinding.ActivityDrawerBinding
import smrt.media.wink.R

/**
 * WINK Go (motoring QR) list: hosts WinkGoFragment with the stored customer token, in the style of
 * the other drawer hosts.
 */
class WINKGoActivity : WinkGoBaseActivity() {

    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var winkGoBinding: ActivityDrawerBinding

    override fun onBackPressed() {
        if (winkGoBinding.drawer.isOpen) {
            winkGoBinding.drawer.close()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        winkGoBinding = ActivityDrawerBinding.inflate(layoutInflater)
        // Locked closed so a swipe cannot open it; onBackPressed still closes it if it is open.
        winkGoBinding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        setContentView(winkGoBinding.root)
        firebaseAnalytics = Firebase.analytics

        val sharedPreferences = getSharedPreferences(getString(R.string.preference_key), Context.MODE_PRIVATE) ?: return
        // A missing token key gives an empty string, passed on unchanged.
        val customerToken = sharedPreferences.getString(getString(R.string.preference_file_customer_token_key), "").toString()
        setupSkinnedToolbar(this)

        // Skipped on recreation, where the FragmentManager restores the fragment already added, so
        // no duplicate is stacked.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.content_frame, WinkGoFragment().apply { arguments = bundleOf("KEY_AUTH_TOKEN" to customerToken) }, "winkGoFragment")
                .commit()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen logs another screen view.
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundleOf(FirebaseAnalytics.Param.SCREEN_NAME to "WINK Go", FirebaseAnalytics.Param.SCREEN_CLASS to "WINKGoActivity"))
    }
}
