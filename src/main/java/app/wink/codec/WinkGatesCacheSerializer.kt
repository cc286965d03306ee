package app.wink.codec

import com.google.protobuf.InvalidProtocolBufferException
import java.io.FileInputStream
import l6.m_2
import l6.q_2
import smrt.media.wink.WinkGatesCache

class WinkGatesCacheSerializer : m_2<WinkGatesCache> {
    @JvmField
    val defaultValue: WinkGatesCache = WinkGatesCache.getDefaultInstance()

    override fun a(): WinkGatesCache = defaultValue

    /**
     * Reads the whole file as one message, mirroring the unframed writeTo in b.
     */
    override fun c(input: FileInputStream): WinkGatesCache {
        try {
            return WinkGatesCache.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            // Corrupt bytes surface as a wrapped exception with the protobuf error as the cause.
            throw l6.a_2("Cannot read from UserSession proto.", exception)
        }
    }

    override fun b(t: WinkGatesCache, output: q_2.b_2) = t.writeTo(output)
}
