package app.datastore

import androidx.datastore.core.CorruptionException
import smrt.media.wink.JwtTokenData

/**
 * Replaces an unreadable JwtTokenData file with the default message. Stateless, so one shared instance
 * serves every caller.
 */
class JwtTokenDataCorruptionFallback : (CorruptionException) -> JwtTokenData {

    override fun invoke(exception: CorruptionException): JwtTokenData = JwtTokenData.getDefaultInstance()

    companion object {
        @JvmField
        val INSTANCE = JwtTokenDataCorruptionFallback()
    }
}
