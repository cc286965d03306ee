/*
 * Mutable user profile whose auth_token starts as the constructor's userToken, and only userToken
 * takes part in data-class equality.
 */
package smrt.media.wink.models

data class User(val userToken:String )
{
    var user_id:String=""
    var first_name:String=""
    var last_name:String=""
    var email:String=""
    var password:String = ""
    var gender:String=""
    var date_of_birth:String=""
    var created_at:String=""
    var updated_at:String=""
    var auth_token:String=userToken
}
