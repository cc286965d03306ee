/*
 * Starts OnlinePartnerActivity from the given context and passes the location string to it as an
 * intent extra.
 */
package smrt.media.wink.jetpack.presentation.ui.shared.components

import android.content.Context
import android.content.Intent
import androidx.navigation.NavController as PartnerLocationSource
import smrt.media.wink.android.activity.OnlinePartnerActivity
import smrt.media.wink.models.WinkPointPromotion

class OpenPartnerLocation(private val locationSource: PartnerLocationSource, private val context: Context) : Function2<WinkPointPromotion, String, Unit> {

    override fun invoke(promotion: WinkPointPromotion, locationStr: String) {
        locationStr.isBlank()

        val intent = Intent(
            context,
            OnlinePartnerActivity::class.java
        )
        // The string is sent as given, blank or not. Any reader must use this exact key to get it
        // back.
        intent.putExtra(
            "KEY_CURRENT_LOCATION",
            locationStr
        )

        context.startActivity(intent)
    }

}
