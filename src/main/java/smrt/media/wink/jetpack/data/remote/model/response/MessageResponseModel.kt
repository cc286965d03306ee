/*
 * Holds the single message string from a remote response body.
 */
package smrt.media.wink.jetpack.data.remote.model.response

data class MessageResponseModel(val message: String)
