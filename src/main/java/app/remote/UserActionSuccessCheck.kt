package app.remote

import retrofit2.Response
import smrt.media.wink.models.ResponseUserAction

object UserActionSuccessCheck : (Response<ResponseUserAction>) -> Boolean {
    /** The object itself, under the name its Java-style callers use. */
    val instance get() = this

    override fun invoke(response: Response<ResponseUserAction>): Boolean {
        if (!response.isSuccessful) {
            return false
        }
        // A null body throws here once response.isSuccessful holds, rather than returning false.
        return response.body()!!.success
    }
}
