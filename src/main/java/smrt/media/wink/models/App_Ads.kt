/*
 * Holds one advert record with per-platform strings, a url, a response code and two Int redirect
 * fields, all mutable.
 */
package smrt.media.wink.models

data class  App_Ads(var id: Int,
                   var iphone4: String,
                   var android:String,
                   var url:String,
                    var response_code:String,
                    var redirect_to_winktag: Int,
                    var redirect_to_winktreats: Int)
