/*
 * Holds an email and a password as two plain strings.
 */
package smrt.media.wink.jetpack.data.remote.model

data class UserLoginModel(
    val email : String,
    val password : String
)
