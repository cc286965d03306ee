/*
 * Hosts NetsRedemptionFragment inside a drawer layout whose drawer is locked closed. onCreate
 * reads the customer token from preferences and the NETS response and used-wink count from the
 * launching intent. It passes all three to the fragment as arguments, on first creation only. Back
 * closes an open drawer or returns to HomeActivity, and each resume logs a Firebase screen view.
 */
package smrt.media.wink.android.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import databinding.ActivityDrawerBinding
import com.google.firebase.analytics.FirebaseAnalytics
import app.wink.ui.NetsRedemptionFragment
import app.ui.events.NetsRdpBaseActivity
import smrt.media.wink.R
import smrt.media.wink.models.ResponseNETSCANID
import app.ui3.setupSkinnedToolbar
import androidx.core.os.bundleOf
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

class NETSRdpActivity : NetsRdpBaseActivity() {
    private lateinit var netsRdpBinding: ActivityDrawerBinding
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * setFlags makes CLEAR_TOP the new intent's only flag; default back handling runs first, then
     * HomeActivity starts and this activity finishes.
     */
    override fun onBackPressed() {
        // Close the drawer first if it is open
        if (netsRdpBinding.drawer.isOpen) {
            netsRdpBinding.drawer.close()
        } else {
            super.onBackPressed()
            val intent =
                Intent(this, HomeActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        netsRdpBinding = ActivityDrawerBinding.inflate(layoutInflater)
        netsRdpBinding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        val view = netsRdpBinding.root
        setContentView(view)

        firebaseAnalytics = Firebase.analytics

        // On a null preferences object, onCreate ends before the toolbar and fragment are set up,
        // leaving the content frame empty.
        val sharedPrefs =
            getSharedPreferences(getString(R.string.preference_key), Context.MODE_PRIVATE)
                ?: return
        val token = sharedPrefs.getString(
            getString(R.string.preference_file_customer_token_key),
            ""
        ).toString()

        setupSkinnedToolbar(this)

        // A missing extra gives a null response and zero used winks, which are passed to the
        // fragment unchanged.
        val netsData = intent.getParcelableExtra<ResponseNETSCANID>("KEY_NETS_RESPONSE")
        val usedWinks = intent.getIntExtra("KEY_NETS_USED_WINKS", 0)

        // After recreation, the fragment manager restores the existing fragment with its
        // arguments, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            val fragmentManager = this.supportFragmentManager
            val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
            val fragment: Fragment = NetsRedemptionFragment()
            val bundle = Bundle()
            bundle.putString("KEY_AUTH_TOKEN", token)
            bundle.putParcelable("KEY_NETS_RESPONSE", netsData)
            bundle.putInt("KEY_NETS_USED_WINKS", usedWinks)
            fragment.arguments = bundle
            // Operation 1 adds the fragment to the container
            fragmentTransaction.add(R.id.content_frame, fragment, "NETSRdpFragment")
            fragmentTransaction.commit()
        }
    }

    override fun onResume() {
        super.onResume()
        val params = bundleOf(FirebaseAnalytics.Param.SCREEN_NAME to "NETS Card Redemption", FirebaseAnalytics.Param.SCREEN_CLASS to "NETSRdpActivity")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
    }
}
