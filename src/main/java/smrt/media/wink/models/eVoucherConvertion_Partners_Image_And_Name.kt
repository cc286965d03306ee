/*
 * Mutable holder of one partner name, compared and hashed by it.
 */
package smrt.media.wink.models

data class eVoucherConvertion_Partners_Image_And_Name(
    var redemption_partner_name: String
)
