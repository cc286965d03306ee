package app.wink.codec

import com.google.protobuf.InvalidProtocolBufferException
import java.io.FileInputStream
import l6.m_2
import l6.q_2
import smrt.media.wink.AdsLastShown

class AdsLastShownSerializer : m_2<AdsLastShown> {
    /**
     * One shared default instance, exposed as a plain field for Java callers.
     */
    @JvmField
    val defaultValue: AdsLastShown = AdsLastShown.getDefaultInstance()

    override fun a(): AdsLastShown = defaultValue

    /**
     * The whole stream is parsed as one message, matching the unframed bytes that b writes.
     */
    override fun c(input: FileInputStream): AdsLastShown {
        try {
            return AdsLastShown.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            // Corrupt data is rethrown wrapped, with the protobuf exception kept as the cause.
            throw l6.a_2("Cannot read from AdsLastShown proto.", exception)
        }
    }

    override fun b(t: AdsLastShown, output: q_2.b_2) = t.writeTo(output)
}
