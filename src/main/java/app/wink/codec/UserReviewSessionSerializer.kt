package app.wink.codec

import com.google.protobuf.InvalidProtocolBufferException
import java.io.FileInputStream
import l6.m_2
import l6.q_2
import smrt.media.wink.UserReviewSession

/**
 * The only serializer here that never throws on corrupt data.
 */
class UserReviewSessionSerializer : m_2<UserReviewSession> {
    @JvmField
    val defaultValue: UserReviewSession = UserReviewSession.getDefaultInstance()

    override fun a(): UserReviewSession = defaultValue

    /**
     * Callers cannot tell corrupt data from a stored default session, since both return
     * defaultValue.
     */
    override fun c(input: FileInputStream): UserReviewSession {
        try {
            return UserReviewSession.parseFrom(input)
        } catch (_: InvalidProtocolBufferException) {
            // Unreadable data falls back to the default instance
            return defaultValue
        }
    }

    override fun b(t: UserReviewSession, output: q_2.b_2) = t.writeTo(output)
}
