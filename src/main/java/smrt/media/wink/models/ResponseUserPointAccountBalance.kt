/*
 * Holds one mutable balance, kept as a String rather than a number.
 */
package smrt.media.wink.models

data class ResponseUserPointAccountBalance(
    var balance: String
)
