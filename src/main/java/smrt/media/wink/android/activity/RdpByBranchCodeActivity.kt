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
import analytics.AnalyticsProvider
import util.BundleHelper
import binding.ActivityDrawerBinding
import smrt.media.wink.R

class RdpByBranchCodeActivity : RdpByBranchCodeBaseActivity() {
    lateinit var rdpBranchCodeBinding : ActivityDrawerBinding
    lateinit var firebaseAnalytics : FirebaseAnalytics

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        rdpBranchCodeBinding = ActivityDrawerBinding.inflate(layoutInflater)
        rdpBranchCodeBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        val view = rdpBranchCodeBinding.root
        setContentView(view)
        // Assigned before the early return below, so onResume never meets an unset lateinit.
        firebaseAnalytics = AnalyticsProvider.getAnalytics()
        // Defaults to 0 when the extra is absent. The value extra may be null and is forwarded as
        // null.
        val evoucherId : Int = intent.getIntExtra("KEY_EVOUCHER_ID",0)
        val evoucherValue : String? =  intent.getStringExtra("KEY_EVOUCHER_VALUE")
        val sharedPref = this.getSharedPreferences(getString(R.string.preference_key),Context.MODE_PRIVATE) ?: return
        val authToken = sharedPref.getString(getString(R.string.preference_file_customer_token_key),"").toString()
        setupSkinnedToolbar()
        // Only on first creation. A restored activity already has the fragment back, so adding it
        // again would duplicate it.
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

        // Logged on every resume, so returning from another screen records the view again.
        val bundle2 = BundleHelper.createBundle(FirebaseAnalytics.Param.SCREEN_NAME, "Redeem via merchant input branch code", FirebaseAnalytics.Param.SCREEN_CLASS, "RdpByBranchCodeActivity")
        firebaseAnalytics.a(bundle2)
    }

    override fun onBackPressed() {
        // In this branch back is handled by the drawer call and does not leave the activity.
        if (rdpBranchCodeBinding.drawerLayout.l()) {
            rdpBranchCodeBinding.drawerLayout.c()
        } else {
            super.onBackPressed()
        }
    }
}
