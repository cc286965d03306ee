/*
 * Immutable record of one location asset; only updatedAt and campaignId may be null.
 */
package smrt.media.wink.models

data class WINKGateAssetInfo(
    val assetId: Int,
    val coordinates: String,
    val radius: Float,
    val interval: Int,
    val linkTo: Int,
    val pushHeader: String,
    val pushMsg: String,
    val pinImg: String,
    val pinDesc: String,
    val updatedAt: Long?,
    val campaignId: Int?
)
