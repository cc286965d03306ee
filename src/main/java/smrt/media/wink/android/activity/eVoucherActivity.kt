/*
 * Shows one eVoucher by placing EVoucherFragment in a drawer layout whose drawer is locked closed.
 * The customer token from shared preferences, plus the voucher code, id, value and last day from
 * the launching intent, are copied into the fragment's arguments under the same keys. Each
 * onResume logs an eVoucher Redemption screen view.
 */
package smrt.media.wink.android.activity

import android.content.Context
import android.os.Bundle
import androidx.drawerlayout.widget.DrawerLayout
import app.ui.events.EVoucherBaseActivity
import com.google.firebase.analytics.FirebaseAnalytics
import databinding.ActivityDrawerBinding
import app.wink.ui.EVoucherFragment
import smrt.media.wink.R
import app.ui3.setupSkinnedToolbar
import androidx.core.os.bundleOf
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

class eVoucherActivity : EVoucherBaseActivity() {

    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var evoucherBinding: ActivityDrawerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        evoucherBinding = ActivityDrawerBinding.inflate(layoutInflater)
        evoucherBinding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        setContentView(evoucherBinding.root)

        // Assigned before the early return below, so onResume can log without checking
        // initialization.
        firebaseAnalytics = Firebase.analytics

        val sharedPrefs = this.getSharedPreferences(getString(R.string.preference_key), Context.MODE_PRIVATE) ?: return
        val defaultVal = ""
        val tokenKey = getString(R.string.preference_file_customer_token_key)
        // A missing token reads as an empty string and is still passed on.
        val customerToken = sharedPrefs.getString(tokenKey, defaultVal).toString()

        // Missing string extras pass through as null and a missing id as 0; no check is made here.
        val evoucherCode = intent.getStringExtra("KEY_EVOUCHER_CODE")
        val evoucherId = intent.getIntExtra("KEY_EVOUCHER_ID", 0)
        val evoucherValue = intent.getStringExtra("KEY_EVOUCHER_VALUE")
        val evoucherLastDay = intent.getStringExtra("KEY_EVOUCHER_LAST_DAY")

        setupSkinnedToolbar(this)

        // Only on a fresh start; after recreation the fragment manager restores the existing
        // fragment with its arguments.
        if (savedInstanceState == null) {
            val fragment = EVoucherFragment()
            fragment.arguments = Bundle().apply {
                putString("KEY_AUTH_TOKEN", customerToken)
                putString("KEY_EVOUCHER_CODE", evoucherCode)
                putInt("KEY_EVOUCHER_ID", evoucherId)
                putString("KEY_EVOUCHER_VALUE", evoucherValue)
                putString("KEY_EVOUCHER_LAST_DAY", evoucherLastDay)
            }

            supportFragmentManager
                .beginTransaction()
                .add(R.id.content_frame, fragment, "eVoucherFragment")
                .commit()
        }
    }

    override fun onBackPressed() {
        // An open drawer takes the back press; otherwise the activity closes.
        if (evoucherBinding.drawer.isOpen) {
            evoucherBinding.drawer.close()
        } else {
            finish()
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        val bundle = bundleOf(FirebaseAnalytics.Param.SCREEN_NAME to "eVoucher Redemption", FirebaseAnalytics.Param.SCREEN_CLASS to "eVoucherActivity")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }
}
