/*
 * Read-only balance snapshot that combines two account objects with eVoucher counts and a redeemed
 * total.
 */
package smrt.media.wink.models

data class UserBalance(
    val point_account:Point_account,
    val success:String,
    val total_eVouchers:Int,
    val total_usedeVouchers:Int,
    val wink_account:Wink_account,
    val total_redeemed_amt:Double
)
