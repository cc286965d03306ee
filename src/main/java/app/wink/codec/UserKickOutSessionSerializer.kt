package app.wink.codec

import com.google.protobuf.InvalidProtocolBufferException
import java.io.FileInputStream
import l6.m_2
import l6.q_2
import smrt.media.wink.UserKickOutSession

class UserKickOutSessionSerializer : m_2<UserKickOutSession> {
    @JvmField
    val defaultValue: UserKickOutSession = UserKickOutSession.getDefaultInstance()

    override fun a(): UserKickOutSession = defaultValue

    /**
     * parseFrom consumes the stream to its end, so the file holds exactly one message.
     */
    override fun c(input: FileInputStream): UserKickOutSession {
        try {
            return UserKickOutSession.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            // Unreadable data throws wrapped, and nothing here substitutes the default instance.
            throw l6.a_2("Cannot read from UserKickOutSession proto.", exception)
        }
    }

    override fun b(t: UserKickOutSession, output: q_2.b_2) = t.writeTo(output)
}
