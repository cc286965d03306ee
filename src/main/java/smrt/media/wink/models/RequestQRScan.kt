/*
 * Groups the scan fields in one data class; qr_code is the only field that accepts null.
 */
package smrt.media.wink.models

data class RequestQRScan(
    var customer_token_id: String,
    var qr_code: String?,
    var gps_location: String,
    var id: Int,
    var winkgo_image_id: Int
)
