package app.wink.codec

import com.google.protobuf.InvalidProtocolBufferException
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import smrt.media.wink.AdsLastShown

class AdsLastShownSerializer : Serializer<AdsLastShown> {
    /**
     * One shared default instance.
     */
    override val defaultValue: AdsLastShown = AdsLastShown.getDefaultInstance()

    /**
     * The whole stream is parsed as one message, matching the unframed bytes that writeTo writes.
     */
    override suspend fun readFrom(input: InputStream): AdsLastShown {
        try {
            return AdsLastShown.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            // Corrupt data is rethrown wrapped, with the protobuf exception kept as the cause.
            throw CorruptionException("Cannot read from AdsLastShown proto.", exception)
        }
    }

    override suspend fun writeTo(t: AdsLastShown, output: OutputStream) = t.writeTo(output)
}
