/*
 * Serializes PermissionRequestsHistory for DataStore; the bytes writeTo produces carry no length
 * prefix, so readFrom must consume the stream to its end to rebuild the message.
 */
package app.wink.codec

import com.google.protobuf.InvalidProtocolBufferException
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import smrt.media.wink.PermissionRequestsHistory

class PermissionRequestsHistorySerializer : Serializer<PermissionRequestsHistory> {
    /**
     * getDefaultInstance returns the shared immutable empty message, used when no data is stored
     * yet.
     */
    override val defaultValue: PermissionRequestsHistory = PermissionRequestsHistory.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): PermissionRequestsHistory {
        try {
            return PermissionRequestsHistory.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            throw CorruptionException("Cannot read from PermissionRequestsFlags proto.", exception)
        }
    }

    override suspend fun writeTo(t: PermissionRequestsHistory, output: OutputStream) = t.writeTo(output)
}
