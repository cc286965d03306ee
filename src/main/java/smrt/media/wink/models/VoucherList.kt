/*
 * Holds a token and period; mutable body fields start from them, and cent starts at zero.
 */
package smrt.media.wink.models

data class VoucherList(val authToken:String,val period:String){
        var cent:Int=0
        var token_id:String=authToken
        var duration:String=period
}
