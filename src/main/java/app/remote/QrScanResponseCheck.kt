/*
 * Decides whether a QR scan Response counts as a success, returning false on any HTTP failure or
 * missing body.
 */
package app.remote

import retrofit2.Response
import smrt.media.wink.models.ResponseQRScan

object QrScanResponseCheck : (Response<ResponseQRScan>) -> Boolean {
    /** The object itself, under the name its Java-style callers use. */
    val instance get() = this

    override fun invoke(response: Response<ResponseQRScan>): Boolean {
        if (!response.isSuccessful) {
            return false
        }
        val body = response.body() ?: return false
        // Either a locked account or a token status of "0" rejects the body.
        return when {
            body.account_locked -> false
            body.auth_token_status == "0" -> false
            else -> true
        }
    }
}
