/*
 * Routes one click to one of three actions chosen by the integer nr fixed at construction: dismiss
 * a dialog, finish an activity, or log a WINK Play click and send the WINK Play request. The
 * listener argument is cast to the type each case expects, so the caller must pair nr with the
 * matching object or the cast throws.
 */
package app.ui.events

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.analytics.MixpanelTracker
import app.wink.ui.HomeFragment
import app.wink.ui.WinkPointPromotionCallback
import org.json.JSONObject
import smrt.media.wink.android.activity.MaintenanceActivity
import smrt.media.wink.models.WinkPointPromotion

/**
 * 0. AssociateLogin page: dismisses the dialog
 * 1. Maintenance page: closes the activity
 * Otherwise: HomeFragment Click Listener for WINKPlay button
 */

class ActionClickListener4(private val listener: View.OnCreateContextMenuListener, private val nr: Int) : View.OnClickListener {

    override fun onClick(view: View) {

        // Any nr other than 0 or 1, negatives included, takes the else branch.
        when(nr) {

            0 -> {

                // for AssociateLoginActivity
                val alertD2 = listener as AlertDialog
                alertD2.dismiss()

            }

            1 -> {

                // for MaintenanceActivity
                val activity3 = listener as MaintenanceActivity
                activity3.finish()
            }

            else -> {

                // for HomeFragment WINK Play button
                val fragment4 = listener as HomeFragment

                val json4 = JSONObject()
                json4.put("page", "home_screen")
                json4.put("what", "wink_play_button")
                MixpanelTracker.Tracking.track("click", json4)

                // The reply is handled by WinkPointPromotionCallback, which receives the fragment.
                fragment4.webServices.authWINKPlay(WinkPointPromotion(fragment4.authToken, 0)).enqueue(WinkPointPromotionCallback(fragment4))


            }

        }

    }

}
