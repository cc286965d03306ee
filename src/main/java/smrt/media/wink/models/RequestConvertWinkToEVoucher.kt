/*
 * Built from a single auth token; both serialisable fields live in the class body.
 */
package smrt.media.wink.models

data class RequestConvertWinkToEVoucher(var authToken: String) {
    /**
     * Starts at 0, and copy gives the new instance 0 again rather than this value.
     */
    var wink_total_to_redeem: Int = 0
    /**
     * Set from authToken once at construction, so later changes to either do not follow each
     * other; body properties stay out of equals, hashCode and toString.
     */
    var token_id: String = authToken
}
