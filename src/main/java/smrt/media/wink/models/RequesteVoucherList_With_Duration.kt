/*
 * Pairs a token_id with a duration, and the duration is kept as a string.
 */
package smrt.media.wink.models

data class RequesteVoucherList_With_Duration constructor(var token_id: String,var duration:String )
