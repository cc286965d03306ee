/*
 * Click handler for merchant access that reads the shared associated flag at click time to pick a
 * destination, then logs one click event whichever branch ran.
 */
package app.profile

import android.content.Context
import android.content.Intent
import app.analytics.EventType
import app.analytics.GeneralInfo
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import org.json.JSONObject
import smrt.media.wink.android.activity.AssociateHomeActivity
import smrt.media.wink.jetpack.presentation.graph.AuthenticationScreenGraph

class MerchantAccessAction(
    private val context: Context,
    private val navController: NavController,
    private val onAnalytics: (EventType, JSONObject) -> Unit,
    private val isAssociated: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Read on each invocation rather than copied at construction, so any write to this state
        // before a click changes where that click goes.
        if (isAssociated.value) {
            context.startActivity(
                Intent(
                    context,
                    AssociateHomeActivity::class.java
                )
            )
        } else {
            // Not associated: open the associate login route instead of starting the activity.
            navController.navigate(AuthenticationScreenGraph.AuthAssociateLogin.route)
        }

        onAnalytics(
            EventType.CLICK,
            GeneralInfo(
                what = "merchant_access_button"
            ).toJson()
        )
    }
}
