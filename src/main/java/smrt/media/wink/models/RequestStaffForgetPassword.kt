/*
 * Wraps one mutable, non-null email string, with generated equality, copy and toString.
 */
package smrt.media.wink.models

data class RequestStaffForgetPassword(
    var email: String
)
