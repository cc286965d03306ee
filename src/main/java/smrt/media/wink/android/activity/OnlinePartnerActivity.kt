/*
 * The screen inflates the drawer layout with the drawer locked closed, then checks the stored
 * customer token. With no token it hands off to BitmapDescriptors and stops. Otherwise it reads
 * the home flag, location and skin, then adds OnlinePartnerFragment with them as arguments. Back
 * presses close the drawer first, then go to a BackPressHandler fragment, then to default
 * handling.
 */
package smrt.media.wink.android.activity

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.drawerlayout.widget.DrawerLayout
import app.ui.events.OnlinePartnerBaseActivity
import app.ui3.setupSkinnedToolbar
import app.wink.ui.OnlinePartnerFragment
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import databinding.ActivityDrawerBinding
import navigation.BitmapDescriptors
import smrt.media.wink.R

/**
 * WINK+ Treats: hosts OnlinePartnerFragment under the tag "OnlinePartnerFragment", the twin of
 * WINKPlayActivity. Without a stored customer token the user is sent to sign in instead.
 */
class OnlinePartnerActivity : OnlinePartnerBaseActivity() {

    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var partnerBinding: ActivityDrawerBinding
    /**
     * Set from the intent in onCreate; currentLocation is read only when fromHome is true and
     * otherwise stays empty.
     */
    var fromHome = false
    var appSkin = ""
    var currentLocation: String = ""

    /** The hosted fragment takes part in back handling; true when it handled the press. */
    interface BackPressHandler {
        fun consumeBackPress(): Boolean
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        partnerBinding = ActivityDrawerBinding.inflate(layoutInflater)
        partnerBinding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        setContentView(partnerBinding.root)
        // Assigned before the token check, so the early return below still leaves it set.
        firebaseAnalytics = Firebase.analytics

        val sharedPref = getSharedPreferences(getString(R.string.preference_key), Context.MODE_PRIVATE) ?: return
        val customerToken = sharedPref.getString(getString(R.string.preference_file_customer_token_key), "").toString()
        val appLinkData: Uri? = intent?.data
        if (customerToken.isBlank()) {
            // The return page is the link path after its first slash: /winktreats/offer gives
            // winktreats/offer. With no link data or path, winktreats is used. The return skips
            // all setup below.
            BitmapDescriptors.open(this, appLinkData?.path?.substringAfter("/") ?: "winktreats")
            return
        }
        fromHome = intent.getBooleanExtra("KEY_FROM_HOME", false)
        if (fromHome) currentLocation = intent.getStringExtra("KEY_CURRENT_LOCATION").orEmpty()
        // Defaults to pink when no skin has been stored.
        appSkin = sharedPref.getString(getString(R.string.preference_file_skin_key), "pink").toString()
        setupSkinnedToolbar(this)

        if (savedInstanceState == null) {
            val fragment = OnlinePartnerFragment()
            fragment.arguments = bundleOf(
                "KEY_AUTH_TOKEN" to customerToken,
                "KEY_CURRENT_LOCATION" to currentLocation,
                "KEY_FROM_HOME" to fromHome,
                "KEY_SKIN" to appSkin)
            supportFragmentManager.beginTransaction()
                .add(R.id.content_frame, fragment, "OnlinePartnerFragment")
                .commit()
        }
    }

    override fun onBackPressed() {
        if (partnerBinding.drawer.isOpen) {
            partnerBinding.drawer.close()
        } else {
            // The tag must match the one used when adding the fragment; a missing fragment, or one
            // that is not a BackPressHandler, gets default back handling.
            when (val fragment = supportFragmentManager.findFragmentByTag("OnlinePartnerFragment")) {
                is BackPressHandler -> if (!fragment.consumeBackPress()) super.onBackPressed()
                else -> super.onBackPressed()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from another screen logs a further screen view.
        val bundle = bundleOf(FirebaseAnalytics.Param.SCREEN_NAME to "WINK+ Treats", FirebaseAnalytics.Param.SCREEN_CLASS to "OnlinePartnerActivity")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }
}
