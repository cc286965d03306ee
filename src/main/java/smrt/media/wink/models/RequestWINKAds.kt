/*
 * Holds a token_id and an id, both as mutable strings.
 */
package smrt.media.wink.models

data class RequestWINKAds constructor(var token_id: String, var id:String)
