/*
 * Adapts the AppFlags protobuf message to DataStore: readFrom parses the whole stored stream as
 * one message, writeTo writes its bytes with no framing, and defaultValue stands in when nothing
 * is stored yet.
 */
package app.wink.codec

import com.google.protobuf.InvalidProtocolBufferException
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import smrt.media.wink.AppFlags

class AppFlagsSerializer : Serializer<AppFlags> {
    override val defaultValue: AppFlags = AppFlags.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): AppFlags {
        try {
            return AppFlags.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            throw CorruptionException("Cannot read from AppFlags proto.", exception)
        }
    }

    override suspend fun writeTo(t: AppFlags, output: OutputStream) = t.writeTo(output)
}
