package app.wink.codec

import com.google.protobuf.InvalidProtocolBufferException
import java.io.FileInputStream
import l6.m_2
import l6.q_2
import smrt.media.wink.WinkBalanceCache

class WinkBalanceCacheSerializer : m_2<WinkBalanceCache> {
    @JvmField
    val defaultValue: WinkBalanceCache = WinkBalanceCache.getDefaultInstance()

    override fun a(): WinkBalanceCache = defaultValue

    /**
     * The stream is read to its end and parsed as one WinkBalanceCache.
     */
    override fun c(input: FileInputStream): WinkBalanceCache {
        try {
            return WinkBalanceCache.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            // A corrupt cache throws wrapped instead of reverting to defaultValue.
            throw l6.a_2("Cannot read from UserSession proto.", exception)
        }
    }

    override fun b(t: WinkBalanceCache, output: q_2.b_2) = t.writeTo(output)
}
