package app.remote

import retrofit2.Response as z_2
import smrt.media.wink.models.ResponseQRScan

object QrScanResponseCheck : (z_2<ResponseQRScan>) -> Boolean {
    /** The object itself, under the name its Java-style callers use. */
    val instance get() = this

    override fun invoke(response: z_2<ResponseQRScan>): Boolean {
        if (!response.isSuccessful) {
            return false
        }
        val body = response.body() ?: return false
        // Unlike the promotion checks, no success field is tested, only lock and token status.
        return when {
            body.account_locked -> false
            body.auth_token_status == "0" -> false
            else -> true
        }
    }
}
