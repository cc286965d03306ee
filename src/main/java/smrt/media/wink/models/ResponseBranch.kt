/*
 * Pairs a branch name with its integer branch code; both mutable.
 */
package smrt.media.wink.models

data class ResponseBranch(
    var name:String,
    var branch_code:Int
)
