/*
 * Reads and writes UserKickOutSession as plain protobuf for DataStore, turning parse failures into
 * CorruptionException and letting other I/O errors propagate unchanged.
 */
package app.wink.codec

import com.google.protobuf.InvalidProtocolBufferException
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import smrt.media.wink.UserKickOutSession

class UserKickOutSessionSerializer : Serializer<UserKickOutSession> {
    override val defaultValue: UserKickOutSession = UserKickOutSession.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): UserKickOutSession {
        try {
            return UserKickOutSession.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            throw CorruptionException("Cannot read from UserKickOutSession proto.", exception)
        }
    }

    /**
     * The stream is neither flushed nor closed here, leaving that to DataStore, which owns it.
     */
    override suspend fun writeTo(t: UserKickOutSession, output: OutputStream) = t.writeTo(output)
}
