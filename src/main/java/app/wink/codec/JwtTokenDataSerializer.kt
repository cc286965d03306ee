package app.wink.codec

import com.google.protobuf.InvalidProtocolBufferException
import java.io.FileInputStream
import l6.m_2
import l6.q_2
import smrt.media.wink.JwtTokenData

class JwtTokenDataSerializer : m_2<JwtTokenData> {
    @JvmField
    val defaultValue: JwtTokenData = JwtTokenData.getDefaultInstance()

    override fun a(): JwtTokenData = defaultValue

    /**
     * Reads the entire stream as a single JwtTokenData message.
     */
    override fun c(input: FileInputStream): JwtTokenData {
        try {
            return JwtTokenData.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            // Corrupt bytes are not replaced with the default, and the original exception travels
            // as the cause.
            throw l6.a_2("Cannot read from JwtTokenData proto.", exception)
        }
    }

    override fun b(t: JwtTokenData, output: q_2.b_2) = t.writeTo(output)
}
