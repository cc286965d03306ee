/*
 * Same shape as Point_account but a distinct, non-interchangeable type.
 */
package smrt.media.wink.models

data class Point_account1(
        val balance: String
)
