/*
 * Holds one avatar's image string, numeric id and name, all mutable.
 */
package smrt.media.wink.models

data class Avatar(var avatarimage:String,
                  var id:Int,
                  var avatar_name:String)
