/*
 * Holds login credentials; the mutable body copies of constructor values sit outside data-class
 * equals, hashCode and copy.
 */
package smrt.media.wink.models

data class UserLoginInfo(val userEmail: String, val pwd: String, val token: String) {

    var email: String = userEmail
    var password: String = pwd
    var phone_no: String = ""
    var id: String = ""
    var request_key: String = ""
    var authToken: String = token
}
