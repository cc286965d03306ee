/*
 * Hosts SuccessfulRdpFragment in a drawer layout whose drawer is locked closed. It passes the
 * fragment the stored customer token and the e-voucher and merchant details from the launching
 * intent. The fragment is added only on a fresh start, so recreation keeps the restored copy, and
 * each resume logs a Firebase screen view.
 */
package smrt.media.wink.android.activity

import android.content.Context
import android.os.Bundle
import androidx.drawerlayout.widget.DrawerLayout
import com.google.firebase.analytics.FirebaseAnalytics
import databinding.ActivityDrawerBinding
import app.wink.ui.SuccessfulRdpFragment
import smrt.media.wink.R
import app.ui.events.SuccessfulRdpActivityBase
import app.ui3.setupSkinnedToolbar
import androidx.core.os.bundleOf
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

class SuccessfulRdpActivity : SuccessfulRdpActivityBase() {

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    private lateinit var successfulRdpBinding: ActivityDrawerBinding

    public override fun onBackPressed() {
        // Back first closes an open drawer; the default back behaviour runs only when the drawer
        // is already closed.
        if (successfulRdpBinding.drawer.isOpen)
            successfulRdpBinding.drawer.close()
        else
            super.onBackPressed()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        successfulRdpBinding = ActivityDrawerBinding.inflate(layoutInflater).apply {
            // Locked closed, so a swipe cannot open the drawer; onBackPressed still closes it if
            // it is open.
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }
        setContentView(successfulRdpBinding.root)

        // Obtain the FirebaseAnalytics instance.
        firebaseAnalytics = Firebase.analytics

        // If this returns, the toolbar setup and the fragment transaction are both skipped.
        val sharedPreferences = getSharedPreferences(
            getString(R.string.preference_key),
            Context.MODE_PRIVATE
        ) ?: return

        // A missing token key gives "" as the token passed on to the fragment.
        val customerToken = sharedPreferences.getString(
            getString(R.string.preference_file_customer_token_key),
            ""
        ).toString()


        // Any extra missing from the intent is null and goes into the fragment's arguments as a
        // null string.
        val evoucherValue = intent.getStringExtra("KEY_EVOUCHER_VALUE")
        val verificationCode = intent.getStringExtra("KEY_VERIFICATION_CODE")
        val evoucherCode = intent.getStringExtra("KEY_EVOUCHER_CODE")
        val srName = intent.getStringExtra("KEY_MERCHANT_NAME")
        val srBranch = intent.getStringExtra("KEY_MERCHANT_BRANCH")

        setupSkinnedToolbar(this)
        // After recreation the fragment manager restores the fragment it had, so adding it only
        // when savedInstanceState is null prevents a second copy.
        if (savedInstanceState == null) {
            with(supportFragmentManager) {
                beginTransaction()
                    .add(
                        R.id.content_frame,
                        SuccessfulRdpFragment().apply {
                            // The fragment reads the same keys the intent used, plus
                            // KEY_AUTH_TOKEN for the stored customer token.
                            arguments = bundleOf("KEY_AUTH_TOKEN" to customerToken, "KEY_EVOUCHER_VALUE" to evoucherValue).apply {
                                putString("KEY_EVOUCHER_CODE", evoucherCode)
                                putString("KEY_VERIFICATION_CODE", verificationCode)
                                putString("KEY_MERCHANT_NAME", srName)
                                putString("KEY_MERCHANT_BRANCH", srBranch)
                            }
                        },
                        "SuccessfulRdpFragment"
                    )
                    .commit()
            }
        }
    }

    public override fun onResume() {
        super.onResume()
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundleOf(FirebaseAnalytics.Param.SCREEN_NAME to "Verification details after confirmation", FirebaseAnalytics.Param.SCREEN_CLASS to "SuccessfulRdpActivity"))
    }
}
