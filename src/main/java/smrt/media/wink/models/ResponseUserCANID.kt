/*
 * @Parcelize generates the Parcelable code, so this card record can be passed in Intents and
 * Bundles.
 */
package smrt.media.wink.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ResponseUserCANID(
        var customer_canid: String,
        var card_tag: String,
        var id: Int) : Parcelable
