/*
 * Reads a Retrofit response body as one JSON document through a Moshi adapter, skipping a leading
 * UTF-8 byte-order mark and rejecting extra content after the root value; the body is closed
 * whatever the outcome.
 */
package app.json;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;

import java.io.IOException;

import okhttp3.ResponseBody;

import uv.BufferedSource;
import okio.ByteString;

import retrofit2.Converter;

/**
 * JSON converter. Glej <i>moshi</i>.
 *
 * @param <T> Tip prebranega objekta.
 */
public final class JsonResponseConverter<T> implements Converter {

    public static final ByteString UTF8_BOM = ByteString.decodeHex("EFBBBF");

    public final JsonAdapter<T> adapter;

    /**
     * Konstruktor.
     *
     * @param adapter Za prevajanje root JSON strukture iz {@link ResponseBody}.
     */
    public JsonResponseConverter(JsonAdapter<T> adapter) {
        this.adapter = adapter;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public T convert(Object value) throws IOException {
        ResponseBody body = (ResponseBody) value;
        BufferedSource source = body.source();
        try {
            // rangeEquals checks the first three bytes without consuming them, so a body without
            // the mark is read from its start.
            if (source.rangeEquals(0, UTF8_BOM)) {
                source.skip(UTF8_BOM.size());
            }
            JsonReader jsonReader = JsonReader.of(source);
            T result = adapter.fromJson(jsonReader);
            // After the root value only the end of the document may remain; anything else fails
            // here.
            if (jsonReader.peek() != JsonReader.Token.END_DOCUMENT) {
                throw new JsonDataException("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            body.close();
        }
    }

}
