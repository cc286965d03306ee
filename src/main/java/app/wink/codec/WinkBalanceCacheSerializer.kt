/*
 * Converts WinkBalanceCache to protobuf bytes and back for DataStore; defaultValue covers a
 * missing file, and CorruptionException covers a file whose bytes do not parse.
 */
package app.wink.codec

import com.google.protobuf.InvalidProtocolBufferException
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import smrt.media.wink.WinkBalanceCache

class WinkBalanceCacheSerializer : Serializer<WinkBalanceCache> {
    override val defaultValue: WinkBalanceCache = WinkBalanceCache.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): WinkBalanceCache {
        try {
            // parseFrom reads until the stream ends, so the file must hold exactly one message
            // with nothing appended.
            return WinkBalanceCache.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            throw CorruptionException("Cannot read from UserSession proto.", exception)
        }
    }

    override suspend fun writeTo(t: WinkBalanceCache, output: OutputStream) = t.writeTo(output)
}
