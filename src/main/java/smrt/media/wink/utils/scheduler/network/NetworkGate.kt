/*
 * Holds one gate record as received from the server. Every field except updatedAt is non-null, and
 * Moshi generates its JSON adapter.
 */
package smrt.media.wink.utils.scheduler.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkGate(
        val assetId: Int,
        val coordinates: String,
        val radius: Float,
        val interval: Int,
        val pushHeader: String,
        val pushMsg: String,
        val linkTo: Int,
        val pinImg: String,
        val pinDesc: String,
        val updatedAt: Long?,
        val campaignId: Int

)
