/*
 * Serialises a request value to JSON for Retrofit using the given Gson type adapter. It writes
 * UTF-8 into an in-memory buffer and returns those bytes as an application/json body.
 */
package app.net.body

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import retrofit2.Converter
import java.io.IOException
import java.io.OutputStreamWriter
import java.nio.charset.Charset

class GsonRequestBodyConverter<T> constructor(
    @JvmField val gson: Gson,
    @JvmField val adapter: TypeAdapter<T>
) : Converter<T, RequestBody> {

    @Throws(IOException::class)
    override fun convert(value: T): RequestBody {
        val buffer = Buffer()
        val writer = OutputStreamWriter(buffer.outputStream(), UTF_8)
        val jsonWriter = gson.newJsonWriter(writer)
        adapter.write(jsonWriter, value)
        // Closing the JsonWriter also closes and flushes the OutputStreamWriter. Without this,
        // characters still held in the writer would be missing from the buffer.
        jsonWriter.close()
        // readByteString drains the buffer into an immutable byte string, which becomes the body
        // with the UTF-8 JSON media type.
        return buffer.readByteString().toRequestBody(MEDIA_TYPE)
    }

    companion object {
        @JvmField
        val MEDIA_TYPE = "application/json; charset=UTF-8".toMediaType()

        @JvmField
        val UTF_8: Charset = Charset.forName("UTF-8")
    }
}
