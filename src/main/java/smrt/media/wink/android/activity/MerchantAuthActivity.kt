package smrt.media.wink.android.activity

import android.content.Context
import android.os.Bundle
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.k_2
import app.databinding.ActivityDrawerBinding
import app.wink.ui.MerchantAuthFragment
import app.tracking.AnalyticsProvider
import app.ui.events.MerchantAuthActivityBase
import app.ui3.setupSkinnedToolbar
import app.util.BundleHelper
import com.google.firebase.analytics.FirebaseAnalytics
import smrt.media.wink.R

class MerchantAuthActivity : MerchantAuthActivityBase() {

    lateinit var merchantAuthBinding: ActivityDrawerBinding

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onBackPressed() {
        // While drawer.l() is true, back only calls drawer.c() and the activity stays. Otherwise
        // default back handling runs.
        if (merchantAuthBinding.drawer.l()) {
            merchantAuthBinding.drawer.c()
        } else {
            super.onBackPressed()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        merchantAuthBinding = ActivityDrawerBinding.inflate(layoutInflater)
        // Locked closed, the drawer cannot be opened by a swipe on this screen.
        merchantAuthBinding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        setContentView(merchantAuthBinding.root)
        firebaseAnalytics =
            AnalyticsProvider.instance()
        val sharedPrefs =
            getSharedPreferences(getString(smrt.media.wink.R.string.preference_key), Context.MODE_PRIVATE)
                ?: return
        // A missing token becomes an empty string, not null.
        val userToken = sharedPrefs.getString(getString(R.string.preference_file_customer_token_key), "").toString()
        val evoucherValue = intent.getStringExtra("KEY_EVOUCHER_VALUE")
        val verificationCode = intent.getStringExtra("KEY_VERIFICATION_CODE")
        val evoucherExpiry = intent.getStringExtra("KEY_EVOUCHER_LAST_DAY")
        // A missing voucher id arrives as 0.
        val evoucherId = intent.getIntExtra("KEY_EVOUCHER_ID", 0)
        val evoucherCode = intent.getStringExtra("KEY_EVOUCHER_CODE")
        val merchantName = intent.getStringExtra("KEY_MERCHANT_NAME")
        val merchantBranch = intent.getStringExtra("KEY_MERCHANT_BRANCH")
        setupSkinnedToolbar(this)

        // Runs only on first creation. After recreation the fragment manager restores the
        // fragment, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            val ft = k_2.a(supportFragmentManager, supportFragmentManager)
            val af = MerchantAuthFragment()
            // Every extra is forwarded under its own key, plus the stored token as KEY_AUTH_TOKEN.
            // The string values may be null.
            val args: Bundle = BundleHelper.of("KEY_AUTH_TOKEN",userToken,"KEY_EVOUCHER_VALUE",evoucherValue)
            args.putString("KEY_EVOUCHER_CODE", evoucherCode)
            args.putString("KEY_VERIFICATION_CODE", verificationCode)
            args.putString("KEY_EVOUCHER_LAST_DAY", evoucherExpiry)
            args.putInt("KEY_EVOUCHER_ID", evoucherId)
            args.putString("KEY_MERCHANT_NAME", merchantName)
            args.putString("KEY_MERCHANT_BRANCH", merchantBranch)
            af.arguments=args
            ft.d(R.id.content_frame, af, "MerchantAuthFragment", 1)
            ft.g()
        }
    }

    override fun onResume() {
        super.onResume()
        val args: Bundle = BundleHelper.of(
            FirebaseAnalytics.Param.SCREEN_NAME,
            "Merchant authentication via a 6-digit code",
            FirebaseAnalytics.Param.SCREEN_CLASS,
            MerchantAuthActivity::class.java.simpleName
        )

        firebaseAnalytics.a(args)
    }



}
