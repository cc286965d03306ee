/*
 * Carries ResponseUserCANID cards alongside an integer success value and message.
 */
package smrt.media.wink.models

data class ResponseCANID_list(var cards:List<ResponseUserCANID>, var success:Int, var response_message:String)
