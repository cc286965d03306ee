/*
 * Maps UserReviewSession to and from protobuf bytes for DataStore; a protobuf parse failure never
 * reaches the caller as an exception.
 */
package app.wink.codec

import com.google.protobuf.InvalidProtocolBufferException
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import smrt.media.wink.UserReviewSession

class UserReviewSessionSerializer : Serializer<UserReviewSession> {
    override val defaultValue: UserReviewSession = UserReviewSession.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): UserReviewSession {
        try {
            return UserReviewSession.parseFrom(input)
        } catch (_: InvalidProtocolBufferException) {
            // Unreadable data falls back to the default instance
            return defaultValue
        }
    }

    override suspend fun writeTo(t: UserReviewSession, output: OutputStream) = t.writeTo(output)
}
