/*
 * Holds a QR scan result: success code, points, messages, lock and token status, an image and
 * link, and a timer interval.
 */
package smrt.media.wink.models

data class ResponseQRScan(
    var account_locked: Boolean,
    var auth_token_status: String,
    var error_message: String ,
    var points: Int,
    var response_message: String,
    var small_image: String,
    var small_website_url: String,
    var success: Int,
    var timer_interval: String
)
