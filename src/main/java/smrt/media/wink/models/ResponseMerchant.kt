/*
 * Holds a merchant's name, id and the integer no_device field.
 */
package smrt.media.wink.models

data class ResponseMerchant (
        var name : String,
        var id : Int,
        var no_device : Int)
