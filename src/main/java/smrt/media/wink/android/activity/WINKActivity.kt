/*
 * Hosts WinkRedemptionFragment in a drawer layout whose drawer is locked closed. It copies the
 * stored customer token and the advertiser, balance, points and rate extras from the launching
 * intent into the fragment's arguments. The advertiser name is also kept in a field, because
 * onResume puts it into the Firebase screen name each time the screen comes back. The fragment is
 * added only on a fresh start.
 */
package smrt.media.wink.android.activity

import android.content.Context
import android.os.Bundle
import androidx.drawerlayout.widget.DrawerLayout
import com.google.firebase.analytics.FirebaseAnalytics
import databinding.ActivityDrawerBinding
import app.wink.ui.WinkRedemptionFragment
import smrt.media.wink.R
import app.ui.events.WinkActivityBase
import app.ui3.setupSkinnedToolbar
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

class WINKActivity : WinkActivityBase() {


    private lateinit var firebaseAnalytics: FirebaseAnalytics

    private lateinit var winkBinding: ActivityDrawerBinding

    /**
     * Kept as a field rather than a local so onResume can read the value onCreate took from the
     * intent.
     */
    private var advertiserName: String? = ""

    public override fun onBackPressed() {
        // Back closes an open drawer first; only with the drawer closed does the default back
        // handling run.
        if (winkBinding.drawer.isOpen) {
            winkBinding.drawer.close()
        } else {
            super.onBackPressed()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        winkBinding = ActivityDrawerBinding.inflate(layoutInflater).apply {
            // Locking closed stops a swipe from opening the drawer; onBackPressed can still close
            // it.
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }

        setContentView(winkBinding.root)

        // Obtain the FirebaseAnalytics instance.
        firebaseAnalytics = Firebase.analytics

        // Returning here skips the toolbar setup and the fragment transaction as well.
        val sharedPreferences = getSharedPreferences(
            getString(R.string.preference_key),
            Context.MODE_PRIVATE
        ) ?: return

        // A missing token key gives "" as the auth token handed to the fragment.
        val customerToken = sharedPreferences.getString(
            getString(R.string.preference_file_customer_token_key),
            ""
        ).toString()


        // Int extras fall back to 0 when absent; for example, an intent without KEY_WINK_BALANCE
        // passes a balance of 0 on to the fragment.
        val advId = intent.getIntExtra("KEY_ADV_ID", 0)
        val advImg = intent.getStringExtra("KEY_ADV_IMG")
        val advImgLink = intent.getStringExtra("KEY_ADV_IMG_LINK")
        // Absent from the intent, this is null; onResume then builds the screen name with the text
        // "null".
        this.advertiserName = intent.getStringExtra("KEY_ADV_NAME")
        val winkBalance = intent.getIntExtra("KEY_WINK_BALANCE", 0)
        val pointsUsed = intent.getStringExtra("KEY_POINTS_USED")
        val winkToEvoucherRate = intent.getIntExtra("KEY_WINK_TO_EVOUCHER_RATE", 0)

        setupSkinnedToolbar(this)

        // Recreation restores the existing fragment, so adding only when savedInstanceState is
        // null avoids a duplicate "winkFragment".
        if (savedInstanceState == null) {
            with(supportFragmentManager) {
                beginTransaction()
                    .add(R.id.content_frame,
                        WinkRedemptionFragment().apply {
                            // Each value goes in under the same key it had in the intent, with
                            // KEY_AUTH_TOKEN added for the stored token.
                            arguments = Bundle().apply {
                                putString("KEY_AUTH_TOKEN", customerToken)
                                putInt("KEY_ADV_ID", advId)
                                putString("KEY_ADV_IMG", advImg)
                                putString("KEY_ADV_IMG_LINK", advImgLink)
                                putString("KEY_ADV_NAME", advertiserName)
                                putInt("KEY_WINK_BALANCE", winkBalance)
                                putString("KEY_POINTS_USED", pointsUsed)
                                putInt("KEY_WINK_TO_EVOUCHER_RATE", winkToEvoucherRate)
                            }
                        },
                        "winkFragment"
                    )
                    .commit()
            }
        }
    }

    public override fun onResume() {
        super.onResume()
        // For KEY_ADV_NAME "Cafe", the screen name becomes "WINKs earned at Advertiser-A: Cafe".
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, "WINKs earned at Advertiser-A: $advertiserName")
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, "WINKActivity")
        })
    }
}
