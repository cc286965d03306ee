/*
 * Carries ad tracker data; url alone may be null, every other field is required.
 */
package smrt.media.wink.models

data class FullPage_Catfish_AdsTrackerData(
    var url_id:String,
    var url:String?,
    var token_id:String,
    var ip_address:String,
    var category:String
)
