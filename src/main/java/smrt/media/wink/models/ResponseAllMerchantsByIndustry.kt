/*
 * Holds one merchant entry with its campaign, banner and image strings, wink balance and a nested
 * ResponseAccount; every property is a mutable, non-null var supplied at construction.
 */
package smrt.media.wink.models

data class ResponseAllMerchantsByIndustry(var merchant_id:Int ,
                                          var campaign_id:Int ,
                                          var merchant_name:String ,
                                          var banner_url:String ,
                                          var small_image: String ,
                                          var large_image: String ,
                                          var total_winks_balance: Int ,
                                          var account: ResponseAccount)
