/*
 * The screen inflates the drawer layout with the drawer locked closed and reads the customer token
 * and advertiser name. On first creation it adds PointWinkRedemptionFragment, passing the token
 * and the advertiser's id, image, image link and name. The name is kept in a field because
 * onResume puts it into the logged screen name. A back press closes an open drawer before leaving
 * the screen.
 */
package smrt.media.wink.android.activity

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.drawerlayout.widget.DrawerLayout
import app.ui.events.PointWinkRdpBaseActivity
import app.ui3.setupSkinnedToolbar
import app.wink.ui.PointWinkRedemptionFragment
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import databinding.ActivityDrawerBinding
import smrt.media.wink.R

/**
 * Converting an advertiser's points to WINKs: hosts PointWinkRedemptionFragment with the stored
 * customer token and the KEY_ADV_* extras, in the style of WINKActivity.
 */
class PointWINKRdpActivity : PointWinkRdpBaseActivity() {

    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var pointRdpBinding: ActivityDrawerBinding
    /**
     * Overwritten from the intent on each onCreate, so after recreation onResume still has the
     * name.
     */
    private var advertiserName: String? = ""

    /**
     * The drawer is checked first, so a back press while it is open only closes it.
     */
    override fun onBackPressed() {
        if (pointRdpBinding.drawer.isOpen) {
            pointRdpBinding.drawer.close()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pointRdpBinding = ActivityDrawerBinding.inflate(layoutInflater)
        pointRdpBinding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        setContentView(pointRdpBinding.root)
        firebaseAnalytics = Firebase.analytics

        val sharedPreferences = getSharedPreferences(getString(R.string.preference_key), Context.MODE_PRIVATE) ?: return
        val customerToken = sharedPreferences.getString(getString(R.string.preference_file_customer_token_key), "").toString()
        // With no KEY_ADV_NAME extra this is null, and the template in onResume then prints null.
        advertiserName = intent.getStringExtra("KEY_ADV_NAME")
        setupSkinnedToolbar(this)

        if (savedInstanceState == null) {
            val fragment = PointWinkRedemptionFragment()
            // A missing KEY_ADV_ID extra becomes 0, and missing image extras become null in the
            // arguments.
            fragment.arguments = bundleOf(
                "KEY_AUTH_TOKEN" to customerToken,
                "KEY_ADV_ID" to intent.getIntExtra("KEY_ADV_ID", 0),
                "KEY_ADV_IMG" to intent.getStringExtra("KEY_ADV_IMG"),
                "KEY_ADV_IMG_LINK" to intent.getStringExtra("KEY_ADV_IMG_LINK"),
                "KEY_ADV_NAME" to advertiserName)
            supportFragmentManager.beginTransaction()
                .add(R.id.content_frame, fragment, "pointWinkRdpFragment")
                .commit()
        }
    }

    override fun onResume() {
        super.onResume()
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundleOf(FirebaseAnalytics.Param.SCREEN_NAME to "Points to WINKs: $advertiserName", FirebaseAnalytics.Param.SCREEN_CLASS to "PointWINKRdpActivity"))
    }
}
