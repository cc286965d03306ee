/*
 * Holds one motoring campaign entry with its name, points, image, QR code and image id, all
 * mutable.
 */
package smrt.media.wink.models

data class AppMotoring(var id: String,
                       var campaign_name: String,
                       var points:String,
                       var small_image:String,
                       var qr_code:String,
                       var winkgo_image_id:Int
)
