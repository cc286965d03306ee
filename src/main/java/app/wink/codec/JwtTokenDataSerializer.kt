/*
 * Stores JwtTokenData for DataStore as raw protobuf bytes, one message per file, parsed back in
 * full on read.
 */
package app.wink.codec

import com.google.protobuf.InvalidProtocolBufferException
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import smrt.media.wink.JwtTokenData

class JwtTokenDataSerializer : Serializer<JwtTokenData> {
    override val defaultValue: JwtTokenData = JwtTokenData.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): JwtTokenData {
        try {
            return JwtTokenData.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            // Rethrowing as CorruptionException lets DataStore pass unreadable bytes to its
            // corruption handler when one is configured; otherwise the read fails.
            throw CorruptionException("Cannot read from JwtTokenData proto.", exception)
        }
    }

    override suspend fun writeTo(t: JwtTokenData, output: OutputStream) = t.writeTo(output)
}
