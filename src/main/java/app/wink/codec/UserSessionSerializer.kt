/*
 * Persists UserSession for DataStore as one unframed protobuf message per file; readFrom must see
 * exactly the bytes writeTo wrote, and malformed bytes surface as CorruptionException.
 */
package app.wink.codec

import com.google.protobuf.InvalidProtocolBufferException
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import smrt.media.wink.UserSession

class UserSessionSerializer : Serializer<UserSession> {
    /**
     * Built once, so getDefaultValue hands back this same instance every time.
     */
    override val defaultValue: UserSession = UserSession.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): UserSession {
        try {
            return UserSession.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            // The original parse error stays attached as the cause, keeping its detail for
            // diagnosis.
            throw CorruptionException("Cannot read from UserSession proto.", exception)
        }
    }

    override suspend fun writeTo(t: UserSession, output: OutputStream) = t.writeTo(output)
}
