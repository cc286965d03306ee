/*
 * Describes one merchant industry entry by its id, name and logo string.
 */
package smrt.media.wink.models

data class MerchantIndustryList(
    var id:String,
    var name:String,
    var logo:String
)
