/*
 * Wraps one non-null message string, which no JSON key annotation renames.
 */
package smrt.media.wink.jetpack.data.remote.model

data class CampaignRedeemVoucherModel(
    val message: String
)
