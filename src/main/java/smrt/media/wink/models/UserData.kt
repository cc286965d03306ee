/*
 * Wraps just an email string, so equality and copy depend only on it.
 */
package smrt.media.wink.models

data class UserData
(
    var email:String
)
