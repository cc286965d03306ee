/*
 * Hosts MerchantAuthFragment inside a drawer layout whose drawer is locked closed. onCreate reads
 * the customer token from shared preferences and the e-voucher and merchant values from the
 * launching intent. It copies them into the fragment's arguments under the same keys, with the
 * token under KEY_AUTH_TOKEN. The fragment is added only on first creation; after recreation the
 * fragment manager restores it. Back closes the drawer if it is open and otherwise leaves the
 * screen.
 */
package smrt.media.wink.android.activity

import android.content.Context
import android.os.Bundle
import androidx.drawerlayout.widget.DrawerLayout
import databinding.ActivityDrawerBinding
import app.wink.ui.MerchantAuthFragment
import app.ui.events.MerchantAuthActivityBase
import app.ui3.setupSkinnedToolbar
import com.google.firebase.analytics.FirebaseAnalytics
import smrt.media.wink.R
import androidx.core.os.bundleOf
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

class MerchantAuthActivity : MerchantAuthActivityBase() {

    /**
     * Assigned in onCreate and read by onBackPressed to check the drawer.
     */
    lateinit var merchantAuthBinding: ActivityDrawerBinding

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onBackPressed() {
        if (merchantAuthBinding.drawer.isOpen) {
            merchantAuthBinding.drawer.close()
        } else {
            super.onBackPressed()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        merchantAuthBinding = ActivityDrawerBinding.inflate(layoutInflater)
        // Locking the drawer closed stops swipes from opening it, but onBackPressed still closes
        // it if something else opened it.
        merchantAuthBinding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        setContentView(merchantAuthBinding.root)
        firebaseAnalytics =
            Firebase.analytics
        val sharedPrefs =
            getSharedPreferences(getString(smrt.media.wink.R.string.preference_key), Context.MODE_PRIVATE)
                ?: return
        // A missing token gives the empty default, so the fragment gets "" rather than null.
        val userToken = sharedPrefs.getString(getString(R.string.preference_file_customer_token_key), "").toString()
        // String extras that are absent stay null and are passed to the fragment as null.
        val evoucherValue = intent.getStringExtra("KEY_EVOUCHER_VALUE")
        val verificationCode = intent.getStringExtra("KEY_VERIFICATION_CODE")
        val evoucherExpiry = intent.getStringExtra("KEY_EVOUCHER_LAST_DAY")
        // An absent voucher id becomes 0.
        val evoucherId = intent.getIntExtra("KEY_EVOUCHER_ID", 0)
        val evoucherCode = intent.getStringExtra("KEY_EVOUCHER_CODE")
        val merchantName = intent.getStringExtra("KEY_MERCHANT_NAME")
        val merchantBranch = intent.getStringExtra("KEY_MERCHANT_BRANCH")
        setupSkinnedToolbar(this)

        // On recreation savedInstanceState is non-null and the restored fragment is reused; adding
        // another here would stack a second copy.
        if (savedInstanceState == null) {
            val ft = supportFragmentManager.beginTransaction()
            val af = MerchantAuthFragment()
            val args: Bundle = bundleOf("KEY_AUTH_TOKEN" to userToken, "KEY_EVOUCHER_VALUE" to evoucherValue)
            args.putString("KEY_EVOUCHER_CODE", evoucherCode)
            args.putString("KEY_VERIFICATION_CODE", verificationCode)
            args.putString("KEY_EVOUCHER_LAST_DAY", evoucherExpiry)
            args.putInt("KEY_EVOUCHER_ID", evoucherId)
            args.putString("KEY_MERCHANT_NAME", merchantName)
            args.putString("KEY_MERCHANT_BRANCH", merchantBranch)
            af.arguments=args
            // The tag lets the fragment be looked up by name in the fragment manager.
            ft.add(R.id.content_frame, af, "MerchantAuthFragment")
            ft.commit()
        }
    }

    override fun onResume() {
        super.onResume()
        val args: Bundle = bundleOf(FirebaseAnalytics.Param.SCREEN_NAME to "Merchant authentication via a 6-digit code", FirebaseAnalytics.Param.SCREEN_CLASS to MerchantAuthActivity::class.java.simpleName)

        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, args)
    }



}
