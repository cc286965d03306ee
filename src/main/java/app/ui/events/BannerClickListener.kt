/*
 * Opens the banner's URL in BannerWebViewActivity under the URL_NAME extra when the banner is
 * enabled; otherwise the click does nothing.
 */
package app.ui.events

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import androidx.drawerlayout.widget.DrawerLayout
import smrt.media.wink.android.activity.BannerWebViewActivity
import smrt.media.wink.android.activity.MerchantDetailsActivity

/**
 * single click listener for merchant details page
 */

class BannerClickListener(private val enabledFlag: String, private val url: String, private val activity: MerchantDetailsActivity, private val layout: FrameLayout, private val drawerLayout: DrawerLayout) : View.OnClickListener {

    override fun onClick(view: View) {

        val mActivity = activity

        // Only the exact string "1" enables the banner, and an empty url also skips the launch.
        if (enabledFlag.equals("1", ignoreCase = false)) {

            if (url != "") {

                val intent = Intent(mActivity, BannerWebViewActivity::class.java)
                intent.putExtra("URL_NAME", url)
                mActivity.startActivity(intent)
                // The drawer is detached from its frame only when a page was opened.
                layout.removeView(drawerLayout)

            }

        }

    }

}
