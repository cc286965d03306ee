/*
 * Mutable data class pairing a merchant id and name with banner and large image strings.
 */
package smrt.media.wink.models

data class ResponseTopMerchant(
        var merchant_id: Int,
        var merchant_name: String,
        var banner_url: String,
        var large_image: String
)
