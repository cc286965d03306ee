/*
 * Holds one industry's id, name, total winks, icon URL and two merchant lists, top and all.
 */
package smrt.media.wink.models

data class ResponseIndustryList (
        var industry_id : Int,
        var industry_name : String,
        var total_industry_winks : Int,
        var icon_url : String,
        var topMerchantsByIndustry : List<ResponseTopMerchantsByIndustry>,
        var allMerchantsByIndustry : List<ResponseAllMerchantsByIndustry>)
