/*
 * Holds a single string id in a data class.
 */
package smrt.media.wink.models

data class IndustryMerchantID(
    var id:String
)
