/*
 * The screen inflates the drawer layout with the drawer locked closed and sets up the skinned
 * toolbar. On first creation it adds OnlineRdpFragment with the stored customer token and the
 * eVoucher code from the intent. A back press closes the drawer if it is open and otherwise leaves
 * the screen. Each resume logs a screen view to Firebase Analytics.
 */
package smrt.media.wink.android.activity

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.drawerlayout.widget.DrawerLayout
import app.ui3.setupSkinnedToolbar
import app.wink.ui.OnlineRdpFragment
import base.BaseActivity
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import databinding.ActivityDrawerBinding
import smrt.media.wink.R

/**
 * Using an eVoucher at an online partner: hosts OnlineRdpFragment with the stored customer token
 * and the KEY_EVOUCHER_CODE extra, in the style of the other drawer hosts.
 */
class OnlineRdpActivity : BaseActivity() {

    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var onlineRdpBinding: ActivityDrawerBinding

    override fun onBackPressed() {
        if (onlineRdpBinding.drawer.isOpen) {
            onlineRdpBinding.drawer.close()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onlineRdpBinding = ActivityDrawerBinding.inflate(layoutInflater)
        // Locked closed so a swipe cannot open it; onBackPressed still closes it if it is open.
        onlineRdpBinding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        setContentView(onlineRdpBinding.root)
        firebaseAnalytics = Firebase.analytics

        val sharedPreferences = getSharedPreferences(getString(R.string.preference_key), Context.MODE_PRIVATE) ?: return
        // A missing token key gives an empty string, which the fragment receives as is.
        val customerToken = sharedPreferences.getString(getString(R.string.preference_file_customer_token_key), "").toString()
        setupSkinnedToolbar(this)

        // Skipped on recreation, where the FragmentManager restores the fragment already added, so
        // no second copy is stacked in content_frame.
        if (savedInstanceState == null) {
            val fragment = OnlineRdpFragment()
            fragment.arguments = bundleOf(
                "KEY_AUTH_TOKEN" to customerToken,
                "KEY_EVOUCHER_CODE" to intent.getStringExtra("KEY_EVOUCHER_CODE"))
            supportFragmentManager.beginTransaction()
                .add(R.id.content_frame, fragment, "OnlineRdpFragment")
                .commit()
        }
    }

    override fun onResume() {
        super.onResume()
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundleOf(FirebaseAnalytics.Param.SCREEN_NAME to "Online partner eVoucher", FirebaseAnalytics.Param.SCREEN_CLASS to "OnlineRdpActivity"))
    }
}
