/*
 * Wraps one mutable string, Response_code, as its sole data-class property.
 */
package smrt.media.wink.models

data class ResponseCRUDAction( var Response_code:String )
