/*
 * Holds the fields of one contact message; the last three fields default to empty strings when a
 * caller omits them.
 */
package smrt.media.wink.models

data class ContactUs(
    var token_id:String,
    var subject:String,
    var message:String,
    var email:String,
    var phone_no:String,
    var location:String,
    var app_version:String,
    var location_setting:String = "",
    var build_finger_print:String = "",
    var wid:String = ""
)
