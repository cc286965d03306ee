/*
 * Opens WINKPlayActivity and passes the location text as the KEY_CURRENT_LOCATION extra. The
 * promotion and the nav controller are not read.
 */
package smrt.media.wink.jetpack.presentation.ui.shared.components

import android.content.Context
import android.content.Intent
import androidx.navigation.NavController
import smrt.media.wink.android.activity.WINKPlayActivity
import smrt.media.wink.models.WinkPointPromotion

class WinkPlayLocationHandler(
    private val navController: NavController,
    private val context: Context
) : (WinkPointPromotion, String) -> Unit {
    override fun invoke(promotion: WinkPointPromotion, locationStr: String) {
        if (locationStr.isNotBlank()) {
        }
        val intent = Intent(context, WINKPlayActivity::class.java)
        intent.putExtra("KEY_CURRENT_LOCATION", locationStr)
        // No new-task flag is set, so the context passed in should be an activity.
        context.startActivity(intent)
    }

}
