/*
 * Wraps a single mutable integer id in a data class with value equality.
 */
package smrt.media.wink.models

data class RequestId(
    var id: Int
)
