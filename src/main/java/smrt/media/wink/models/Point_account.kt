/*
 * Immutable holder for one balance, kept as a String.
 */
package smrt.media.wink.models

data class Point_account(
        val balance: String
)
