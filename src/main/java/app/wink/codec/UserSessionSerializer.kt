package app.wink.codec

import com.google.protobuf.InvalidProtocolBufferException
import java.io.FileInputStream
import l6.m_2
import l6.q_2
import smrt.media.wink.UserSession

class UserSessionSerializer : m_2<UserSession> {
    /**
     * Built once, so a() hands back this same instance every time.
     */
    @JvmField
    val defaultValue: UserSession = UserSession.getDefaultInstance()

    override fun a(): UserSession = defaultValue

    override fun c(input: FileInputStream): UserSession {
        try {
            return UserSession.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            // Parse failures are wrapped and rethrown with the cause attached.
            throw l6.a_2("Cannot read from UserSession proto.", exception)
        }
    }

    override fun b(t: UserSession, output: q_2.b_2) = t.writeTo(output)
}
