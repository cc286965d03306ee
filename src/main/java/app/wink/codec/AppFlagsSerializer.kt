package app.wink.codec

import com.google.protobuf.InvalidProtocolBufferException
import java.io.FileInputStream
import l6.m_2
import l6.q_2
import smrt.media.wink.AppFlags

class AppFlagsSerializer : m_2<AppFlags> {
    @JvmField
    val defaultValue: AppFlags = AppFlags.getDefaultInstance()

    override fun a(): AppFlags = defaultValue

    override fun c(input: FileInputStream): AppFlags {
        try {
            return AppFlags.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            // Parse errors propagate wrapped rather than falling back to defaults.
            throw l6.a_2("Cannot read from AppFlags proto.", exception)
        }
    }

    override fun b(t: AppFlags, output: q_2.b_2) = t.writeTo(output)
}
