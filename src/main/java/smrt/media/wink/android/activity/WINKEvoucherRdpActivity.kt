/*
 * The screen inflates the drawer layout with the drawer locked closed and sets up the skinned
 * toolbar. On first creation it adds EvoucherRdpFragment with the stored customer token and the
 * balance and rate read from the intent. A back press closes an open drawer before leaving the
 * screen. Each resume logs a screen view to Firebase Analytics.
 */
package smrt.media.wink.android.activity

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.drawerlayout.widget.DrawerLayout
import app.ui.events.WinkEvoucherRdpActivityBase
import app.ui3.setupSkinnedToolbar
import app.wink.ui.EvoucherRdpFragment
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import databinding.ActivityDrawerBinding
import smrt.media.wink.R

/**
 * Converting WINKs to eVouchers: hosts EvoucherRdpFragment with the stored customer token and the
 * KEY_WINK_BALANCE / KEY_WINK_TO_EVOUCHER_RATE extras, in the style of WINKActivity.
 */
class WINKEvoucherRdpActivity : WinkEvoucherRdpActivityBase() {

    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var evoucherRdpBinding: ActivityDrawerBinding

    /**
     * The drawer is checked first, so a back press while it is open only closes it.
     */
    override fun onBackPressed() {
        if (evoucherRdpBinding.drawer.isOpen) {
            evoucherRdpBinding.drawer.close()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        evoucherRdpBinding = ActivityDrawerBinding.inflate(layoutInflater)
        evoucherRdpBinding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        setContentView(evoucherRdpBinding.root)
        firebaseAnalytics = Firebase.analytics

        val sharedPreferences = getSharedPreferences(getString(R.string.preference_key), Context.MODE_PRIVATE) ?: return
        // A missing token key gives an empty string, which the fragment receives as is.
        val customerToken = sharedPreferences.getString(getString(R.string.preference_file_customer_token_key), "").toString()
        setupSkinnedToolbar(this)

        // Skipped on recreation, where the FragmentManager restores the fragment already added
        // along with its arguments.
        if (savedInstanceState == null) {
            val fragment = EvoucherRdpFragment()
            // Both amounts default to 0 when the caller leaves them out, so an intent without
            // extras passes a balance of 0 and a rate of 0.
            fragment.arguments = bundleOf(
                "KEY_AUTH_TOKEN" to customerToken,
                "KEY_WINK_BALANCE" to intent.getIntExtra("KEY_WINK_BALANCE", 0),
                "KEY_WINK_TO_EVOUCHER_RATE" to intent.getIntExtra("KEY_WINK_TO_EVOUCHER_RATE", 0))
            supportFragmentManager.beginTransaction()
                .add(R.id.content_frame, fragment, "winkEvoucherRdpFragment")
                .commit()
        }
    }

    override fun onResume() {
        super.onResume()
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundleOf(FirebaseAnalytics.Param.SCREEN_NAME to "WINKs to eVouchers", FirebaseAnalytics.Param.SCREEN_CLASS to "WINKEvoucherRdpActivity"))
    }
}
