/*
 * Merchant record with all-time and balance wink totals plus small and large image strings, all
 * non-null.
 */
package smrt.media.wink.models

data class ResponseTopMerchantsByIndustry(

        var merchant_id:Int,
        var merchant_name:String,
        var all_time_total_winks: Int,
        var balance_total_winks: Int,
        var banner_url: String,
        var small_image: String,
        var large_image: String
)
