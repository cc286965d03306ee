package app.remote

import hw.z_2
import smrt.media.wink.models.ResponseUserAction

object UserActionSuccessCheck : (z_2<ResponseUserAction>) -> Boolean {
    override fun invoke(response: z_2<ResponseUserAction>): Boolean {
        if (!response.a()) {
            return false
        }
        // A null body throws here once response.a() holds, rather than returning false.
        return response.b!!.success
    }
}
