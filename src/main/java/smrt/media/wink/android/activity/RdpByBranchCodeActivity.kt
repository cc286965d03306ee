/*
 * Hosts the redeem-by-branch-code screen, which forwards an e-voucher to RdpBranchCodeFragment.
 * onCreate sets up the drawer layout with the drawer locked closed, reads the e-voucher id and
 * value from the launching intent and the customer token from shared preferences, and packs all
 * three into the fragment's arguments. onResume logs a Firebase screen view, and back presses
 * close the drawer before leaving the screen.
 */
package smrt.media.wink.android.activity

import android.content.Context
import android.os.Bundle
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import app.ui.events.RdpByBranchCodeBaseActivity
import app.ui3.setupSkinnedToolbar
import app.wink.ui.RdpBranchCodeFragment
import com.google.firebase.analytics.FirebaseAnalytics
import databinding.ActivityDrawerBinding
import smrt.media.wink.R
import androidx.core.os.bundleOf
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

class RdpByBranchCodeActivity : RdpByBranchCodeBaseActivity() {
    lateinit var rdpBranchCodeBinding : ActivityDrawerBinding
    lateinit var firebaseAnalytics : FirebaseAnalytics

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        rdpBranchCodeBinding = ActivityDrawerBinding.inflate(layoutInflater)
        rdpBranchCodeBinding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        val view = rdpBranchCodeBinding.root
        setContentView(view)
        firebaseAnalytics = Firebase.analytics
        // An intent without KEY_EVOUCHER_ID yields 0, which is passed on unchanged; a missing
        // KEY_EVOUCHER_VALUE yields null and is stored as a null string argument.
        val evoucherId : Int = intent.getIntExtra("KEY_EVOUCHER_ID",0)
        val evoucherValue : String? =  intent.getStringExtra("KEY_EVOUCHER_VALUE")
        val sharedPref = this.getSharedPreferences(getString(R.string.preference_key),Context.MODE_PRIVATE) ?: return
        val authToken = sharedPref.getString(getString(R.string.preference_file_customer_token_key),"").toString()
        setupSkinnedToolbar(this)
        // Added only on first creation, since a recreated activity gets its fragment back from the
        // fragment manager.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                val fragment: Fragment = RdpBranchCodeFragment()
                val bundle = Bundle()
                bundle.putString("KEY_AUTH_TOKEN", authToken)
                bundle.putInt("KEY_EVOUCHER_ID",evoucherId)
                bundle.putString("KEY_EVOUCHER_VALUE",evoucherValue)
                fragment.arguments = bundle
                add(R.id.content_frame, fragment, "RdpByBranchCodeFragment")
            }
        }
    }

    public override fun onResume() {
        super.onResume()

        val bundle2 = bundleOf(FirebaseAnalytics.Param.SCREEN_NAME to "Redeem via merchant input branch code", FirebaseAnalytics.Param.SCREEN_CLASS to "RdpByBranchCodeActivity")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle2)
    }

    /**
     * With the drawer open, back only closes it and the activity stays; otherwise back takes the
     * default path.
     */
    override fun onBackPressed() {
        if (rdpBranchCodeBinding.drawer.isOpen) {
            rdpBranchCodeBinding.drawer.close()
        } else {
            super.onBackPressed()
        }
    }
}
