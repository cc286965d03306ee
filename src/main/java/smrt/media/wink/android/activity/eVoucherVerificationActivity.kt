/*
 * Hosts EVoucherVerificationFragment in a drawer layout whose drawer is locked closed, and logs a
 * Customer verification details screen view on each resume. onCreate reads the customer token from
 * shared preferences and eight voucher, merchant and verification extras from the launching
 * intent. It copies them, with the token, into the fragment's arguments under unchanged keys. Back
 * closes the drawer when it is open and otherwise uses the default behaviour.
 */
package smrt.media.wink.android.activity

import android.content.Context
import android.os.Bundle
import androidx.drawerlayout.widget.DrawerLayout
import app.ui.events.EVoucherVerificationBaseActivity
import com.google.firebase.analytics.FirebaseAnalytics
import databinding.ActivityDrawerBinding
import app.wink.ui.EVoucherVerificationFragment
import smrt.media.wink.R
import app.ui3.setupSkinnedToolbar
import androidx.core.os.bundleOf
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

class eVoucherVerificationActivity : EVoucherVerificationBaseActivity() {

    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var evoucherveriBinding: ActivityDrawerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        evoucherveriBinding = ActivityDrawerBinding.inflate(layoutInflater)
        evoucherveriBinding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        setContentView(evoucherveriBinding.root)

        // Assigned before the early return below, so onResume can log without checking
        // initialization.
        firebaseAnalytics = Firebase.analytics

        val sharedPrefs = getSharedPreferences(getString(R.string.preference_key), Context.MODE_PRIVATE) ?: return
        val defaultVal = ""
        val tokenKey = getString(R.string.preference_file_customer_token_key)
        // A missing token becomes an empty string rather than null.
        val customerToken = sharedPrefs.getString(tokenKey, defaultVal).toString()

        val evoucherValue = intent.getStringExtra("KEY_EVOUCHER_VALUE")
        val evoucherCode = intent.getStringExtra("KEY_EVOUCHER_CODE")
        // The two integer extras, id and branch code, default to 0 when absent; the string extras
        // arrive as null and are forwarded as null.
        val evoucherId = intent.getIntExtra("KEY_EVOUCHER_ID", 0)
        val evoucherLastDay = intent.getStringExtra("KEY_EVOUCHER_LAST_DAY")
        val merchantName = intent.getStringExtra("KEY_MERCHANT_NAME")
        val merchantBranch = intent.getStringExtra("KEY_MERCHANT_BRANCH")
        val verificationCode = intent.getStringExtra("KEY_VERIFICATION_CODE")
        val evoucherBranchCode = intent.getIntExtra("KEY_EVOUCHER_BRANCH_CODE", 0)

        setupSkinnedToolbar(this)

        // Only on a fresh start; after recreation the fragment manager restores the existing
        // fragment with its arguments.
        if (savedInstanceState == null) {
            val fragment = EVoucherVerificationFragment()
            fragment.arguments = Bundle().apply {
                putString("KEY_AUTH_TOKEN", customerToken)
                putString("KEY_EVOUCHER_VALUE", evoucherValue)
                putString("KEY_EVOUCHER_CODE", evoucherCode)
                putString("KEY_MERCHANT_NAME", merchantName)
                putString("KEY_MERCHANT_BRANCH", merchantBranch)
                putString("KEY_VERIFICATION_CODE", verificationCode)
                putInt("KEY_EVOUCHER_ID", evoucherId)
                putString("KEY_EVOUCHER_LAST_DAY", evoucherLastDay)
                putInt("KEY_EVOUCHER_BRANCH_CODE", evoucherBranchCode)
            }

            // The fragment is tagged eVoucherVerificationInfoFragment, a name that differs from
            // the class name, so any lookup by tag must use this exact string.
            supportFragmentManager
                .beginTransaction()
                .add(R.id.content_frame, fragment, "eVoucherVerificationInfoFragment")
                .commit()
        }
    }

    override fun onBackPressed() {
        if (evoucherveriBinding.drawer.isOpen) {
            evoucherveriBinding.drawer.close()
        } else {
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        val bundle = bundleOf(FirebaseAnalytics.Param.SCREEN_NAME to "Customer verification details", FirebaseAnalytics.Param.SCREEN_CLASS to "eVoucherVerificationActivity")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }
}
