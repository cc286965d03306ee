/*
 * Backs a DataStore of WinkGatesCache with raw protobuf encoding; the shared default instance
 * serves before any write, and unparsable bytes become a CorruptionException.
 */
package app.wink.codec

import com.google.protobuf.InvalidProtocolBufferException
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import smrt.media.wink.WinkGatesCache

class WinkGatesCacheSerializer : Serializer<WinkGatesCache> {
    override val defaultValue: WinkGatesCache = WinkGatesCache.getDefaultInstance()

    /**
     * Reads the whole file as one message, mirroring the unframed writeTo.
     */
    override suspend fun readFrom(input: InputStream): WinkGatesCache {
        try {
            return WinkGatesCache.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            // DataStore treats this type as corrupted data rather than a plain I/O failure, and
            // can then apply a corruption handler.
            throw CorruptionException("Cannot read from UserSession proto.", exception)
        }
    }

    override suspend fun writeTo(t: WinkGatesCache, output: OutputStream) = t.writeTo(output)
}
