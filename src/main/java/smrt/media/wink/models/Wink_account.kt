/*
 * Immutable holder of one integer balance, compared by value.
 */
package smrt.media.wink.models

data class Wink_account(
    val balance: Int
)
