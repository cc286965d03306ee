/*
 * Holds an error's code and message; either may be null.
 */
package smrt.media.wink.jetpack.data.remote.model

data class ApiErrorResponse(
    val code: String?,
    val message: String?
)
